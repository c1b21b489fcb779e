package com.valbenex.common.util;

public class StringUtils {

    /**
     * Turns any string into a usable file name: letters, digits, '.', '_' and '-' are kept, every
     * other character becomes '_'. Null or empty input gives "_".
     * Example: "save_user_file" stays "save_user_file"; "a/b c" gives "a_b_c".
     */
    public static String toFileName(String name) {
        if (name == null || name.length() == 0) {
            return "_";
        }
        StringBuilder builder = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == '_' || c == '-') {
                builder.append(c);
            } else {
                builder.append('_');
            }
        }
        return builder.toString();
    }
}
