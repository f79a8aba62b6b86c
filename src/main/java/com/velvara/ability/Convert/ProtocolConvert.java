/*
 * Translates between the JSON strings carried across the binder and AbilityParam and AbilityResult
 * objects using Gson. convertParams rebuilds incoming arguments against a registered parameter
 * definition list, index by index, converting numbers and booleans and deserializing objects into
 * the class named in the definition. convertResult does the matching trip for results, and
 * convertRegParams turns a definition list sent as JSON into AbilityParam objects. A failure to
 * match or resolve any parameter yields null, which AbilityStub turns into a bad-request result.
 */
package com.velvara.ability.Convert;

import android.text.TextUtils;

import com.velvara.ability.AbilityParam;
import com.velvara.ability.AbilityResult;
import com.velvara.ability.util.ClassTypeTool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ProtocolConvert {
    /**
     * 把通信协议数据转换初内部数据
     *
     * @param dataJson
     * @param params
     */
    public static List<AbilityParam> convertParams(String dataJson, List<AbilityParam> params) {
        // Empty or null JSON yields null, so a method with declared parameters cannot be called
        // without arguments.
        if (TextUtils.isEmpty(dataJson)) {
            return null;
        } else {
            Gson gson = new Gson();
            JParam[] jParams = gson.fromJson(dataJson, JParam[].class);
            // The argument count must equal the definition count exactly; for example, two JSON
            // elements against three definitions returns null.
            if (jParams.length != params.size()) {
                return null;
            } else {
                List<AbilityParam> list = new ArrayList<>();
                for (int i = 0; i < jParams.length; i++) {
                    AbilityParam param = params.get(i);
                    // Only the element's data is carried into the new param; how it is converted
                    // comes from the definition at the same index, not from the JSON's own type
                    // fields.
                    AbilityParam convertedParam = new AbilityParam();

                    if ("DT_Object".equals(param.getDataType())) {
                        Gson pGson = new Gson();
                        // Gson has already parsed the element's data into generic JSON values, so
                        // it is written back to JSON and parsed again into the type named by the
                        // definition's class name.
                        String objJson = pGson.toJson(jParams[i].data);
                        Type type = getItemType(param);
                        if (type == null) {
                            // A class that cannot be resolved fails the whole conversion, not just
                            // this argument.
                            return null;
                        }
                        Object obj = pGson.fromJson(objJson, type);
                        convertedParam.setData(obj);
                    } else {
                        Object obj = jParams[i].data;
                        // Other types, such as strings, pass through unchanged, and so does a null
                        // number. A null data type throws NullPointerException in this switch.
                        if (obj != null || "DT_Boolean".equals(param.getDataType())) switch (param.getDataType()) {
                            // Gson reads untyped JSON numbers as Double, so each case goes through
                            // a string and Double: data 7 arrives as 7.0 and becomes Integer 7 for
                            // DT_Integer or 7L for DT_Long, while 7.9 is truncated to 7.
                            case "DT_Double":
                                obj = Double.valueOf(obj + "");
                                break;
                            case "DT_Long":
                                obj = Double.valueOf(obj + "").longValue();
                                break;
                            case "DT_Integer":
                                obj = Double.valueOf(obj + "").intValue();
                                break;
                            case "DT_Float":
                                obj = Double.valueOf(obj + "").floatValue();
                                break;
                            // A null boolean reaches this case and becomes false, because the
                            // string "null" does not parse as true.
                            case "DT_Boolean":
                                obj = Boolean.parseBoolean(obj + "");
                                break;
                        }

                        convertedParam.setData(obj);
                    }

                    list.add(convertedParam);
                }

                return list;
            }
        }
    }

    private static Type getItemType(AbilityParam param) {
        // Returns null for non-object types, an empty class name or a class that cannot be loaded;
        // convertParams treats each of these as failure.
        if (!"DT_Object".equals(param.getDataType())) {
            return null;
        } else {
            String className = param.getClassFullName();
            if (!TextUtils.isEmpty(className)) {
                try {
                    return ClassTypeTool.getType(className);
                } catch (ClassNotFoundException ex) {
                    ex.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }
    }


    /**
     * 把通信协议结果转换初内部数据
     *
     * @param resultJson
     */
    public static AbilityResult convertResult(String resultJson) {
        Gson gson = new Gson();
        AbilityResult result = gson.fromJson(resultJson, AbilityResult.class);
        // an empty result string is a failed call
        if (result == null) {
            return AbilityResult.getRemoteMethodExecExceptionResult();
        }
        AbilityParam data = result.getData();
        // Only data that has both a value and a class name is retyped; otherwise it stays as Gson
        // first parsed it.
        if (data != null && data.getData() != null && !TextUtils.isEmpty(data.getClassFullName())) {
            String objJson = gson.toJson(data.getData());
            try {
                Type type = ClassTypeTool.getType(data.getClassFullName());
                Object obj = gson.fromJson(objJson, type);
                data.setData(obj);
            } catch (ClassNotFoundException ex) {
                // If the class cannot be found, the result is still returned, with its data left
                // in the generic form.
                ex.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 转换方法参数
     *
     * @param inputJson
     */
    public static List<AbilityParam> convertRegParams(String inputJson) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List element type, so Gson builds
        // AbilityParam objects instead of maps; null or empty input yields null, which
        // AbilityStub's JSON register and unregister calls report as false.
        return gson.fromJson(inputJson, new TypeToken<List<AbilityParam>>() {
        }.getType());
    }

    /**
     * 把结果转换到string类型
     *
     * @param result
     */
    public static String convertResult(AbilityResult result) {
        Gson gson = new Gson();
        return gson.toJson(result);
    }

    /**
     * Shape of one element of the argument JSON array; convertParams reads only data.
     */
    class JParam {
        String dataType;
        String className;
        Object data;

        JParam() {
        }
    }
}
