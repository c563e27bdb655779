package vn.tellafen.core.base.utils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;

public class LogUtils {

    private static final ObjectMapper MAPPER = JsonMapper.builder().findAndAddModules().build();

    /**
     * Never throws: an object Jackson cannot write is logged through its toString.
     */
    public static String toJson(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (Exception e) {
            return String.valueOf(object);
        }
    }
}
