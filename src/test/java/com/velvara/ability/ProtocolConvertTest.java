/*
 * Tests ProtocolConvert on its own: JSON argument arrays converted to the types a method
 * registered, nested and generic class names resolved for object arguments, and results and
 * registration lists carried through JSON and back. def() builds each definition as a registration
 * would, with only a type and a class name and no data.
 */
package com.velvara.ability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.business.entity.ChannelInfo;
import com.android.business.entity.DeviceInfo;
import com.google.gson.Gson;
import com.velvara.ability.Convert.ProtocolConvert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProtocolConvertTest {

    static AbilityParam def(String dataType, String className) {
        AbilityParam p = new AbilityParam();
        p.setDataType(dataType);
        p.setClassFullName(className);
        return p;
    }

    @Test
    public void argumentsAreConvertedToTheRegisteredTypes() {
        // Worked cases: 2.9 as DT_Integer gives 2, 5 as DT_Long gives 5L, "TRUE" gives true and
        // "yes" gives false, so only true in any letter case reads as true.
        List<AbilityParam> defs = Arrays.asList(def("DT_Integer", null), def("DT_Long", null), def("DT_Boolean", null),
                def("DT_Boolean", null), def("DT_Object", "java.lang.String"));
        List<AbilityParam> got = ProtocolConvert.convertParams(
                "[{\"data\":2.9},{\"data\":5},{\"data\":\"TRUE\"},{\"data\":\"yes\"},{\"data\":\"s\"}]", defs);
        assertEquals(2, got.get(0).getData());
        assertEquals(5L, got.get(1).getData());
        assertEquals(true, got.get(2).getData());
        assertEquals(false, got.get(3).getData());
        assertEquals("s", got.get(4).getData());
        // converted values keep the undefined type, which the type check accepts
        assertEquals("DT_UNDEFINED", got.get(0).getDataType());

        // a null number stays null
        assertNull(ProtocolConvert.convertParams("[{\"data\":null}]", Arrays.asList(def("DT_Integer", null))).get(0).getData());
        // An empty string, and a count mismatch (one value for five definitions), both give null
        // rather than a partial list.
        assertNull(ProtocolConvert.convertParams("", defs));
        assertNull(ProtocolConvert.convertParams("[{\"data\":1}]", defs));
    }

    @Test
    public void objectArgumentsResolveNestedAndGenericClassNames() {
        List<AbilityParam> defs = Arrays.asList(
                def("DT_Object", "java.util.List<com.android.business.entity.ChannelInfo.ChannelCategory>"),
                def("DT_Object", "com.android.business.entity.ChannelInfo.ChannelCategory"));
        List<AbilityParam> got = ProtocolConvert.convertParams(
                "[{\"data\":[\"doorChannel\",\"videoInputChannel\"]},{\"data\":\"alarmInputChannel\"}]", defs);
        assertEquals(Arrays.asList(ChannelInfo.ChannelCategory.doorChannel, ChannelInfo.ChannelCategory.videoInputChannel),
                got.get(0).getData());
        assertEquals(ChannelInfo.ChannelCategory.alarmInputChannel, got.get(1).getData());

        // an unknown class gives no arguments (bad request)
        assertNull(ProtocolConvert.convertParams("[{\"data\":{}}]",
                Arrays.asList(def("DT_Object", "com.android.business.entity.NoSuchInfo"))));
    }

    @Test
    public void resultsRoundTripAndRegistrationsParse() {
        DeviceInfo dev = new Gson().fromJson("{\"uuid\":\"dev1\"}", DeviceInfo.class);
        ArrayList<DeviceInfo> list = new ArrayList<>();
        list.add(dev);
        AbilityParam data = def("DT_Object", "java.util.ArrayList<com.android.business.entity.DeviceInfo>");
        data.setData(list);
        AbilityResult result = new AbilityResult();
        result.setCode(200);
        result.setData(data);

        String json = ProtocolConvert.convertResult(result);
        // The JSON puts code first, then data with dataType and className; the className is what
        // lets convertResult rebuild the generic ArrayList of DeviceInfo below.
        assertTrue(json, json.startsWith("{\"code\":200,\"data\":{\"dataType\":\"DT_Object\",\"className\":"));
        AbilityResult back = ProtocolConvert.convertResult(json);
        // An empty string does not parse and comes back as a result with code 500.
        assertEquals(500, ProtocolConvert.convertResult("").getCode());
        assertEquals("dev1", ((ArrayList<DeviceInfo>) back.getData().getData()).get(0).getUuid());

        // Registration entries carry only dataType and className; className lands in
        // classFullName.
        List<AbilityParam> regs = ProtocolConvert.convertRegParams(
                "[{\"dataType\":\"DT_Object\",\"className\":\"java.lang.String\"},{\"dataType\":\"DT_Integer\"}]");
        assertEquals("java.lang.String", regs.get(0).getClassFullName());
        assertEquals("DT_Integer", regs.get(1).getDataType());
    }
}
