/*
 * Turns a class name string into a reflection Type: a plain name loads as a class, and a name with
 * angle brackets becomes a parameterized type that Gson's TypeToken builds from the recursively
 * parsed arguments.
 */
package com.velvara.ability.util;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 类名字符串转Type，支持内部类（点号分隔）及泛型，如java.util.List<com.a.B.C>
 */
public class ClassTypeTool {

    public static Type getType(String className) throws ClassNotFoundException {
        String name = className.trim();
        int start = name.indexOf('<');
        if (start < 0) {
            return loadClass(name);
        }
        Class<?> raw = loadClass(name.substring(0, start).trim());
        // Takes the text between the first '<' and the last '>', so for
        // java.util.Map<String,java.util.List<Integer>> this is String,java.util.List<Integer>.
        String inner = name.substring(start + 1, name.lastIndexOf('>'));
        // 按最外层逗号拆分泛型参数
        List<Type> args = new ArrayList<>();
        int depth = 0;
        int from = 0;
        for (int i = 0; i < inner.length(); i++) {
            char c = inner.charAt(i);
            if (c == '<') {
                depth++;
            } else if (c == '>') {
                depth--;
            } else if (c == ',' && depth == 0) {
                args.add(getType(inner.substring(from, i)));
                from = i + 1;
            }
        }
        // The text after the last top-level comma is the final argument; each piece is trimmed by
        // the recursive call.
        args.add(getType(inner.substring(from)));
        return TypeToken.getParameterized(raw, args.toArray(new Type[0])).getType();
    }

    // 找不到时把最后一个点换成$，按内部类再找
    private static Class<?> loadClass(String name) throws ClassNotFoundException {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // For com.a.B.C this tries com.a.B$C, then com.a$B$C, then com$a$B$C; when no dot is
            // left, the exception of that last attempt is thrown.
            int dot = name.lastIndexOf('.');
            if (dot < 0) {
                throw e;
            }
            return loadClass(name.substring(0, dot) + '$' + name.substring(dot + 1));
        }
    }
}
