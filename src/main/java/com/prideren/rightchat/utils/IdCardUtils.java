package com.prideren.rightchat.utils;

/**
 * Checks for the real-name form: a Chinese name and an 18-digit mainland ID number.
 */
public class IdCardUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 2 to 15 Chinese characters, with "·" allowed between parts (e.g. minority names).
     */
    public static boolean isLegalName(String name) {
        return name != null && name.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$")
                && name.length() >= 2 && name.length() <= 15;
    }

    /**
     * 17 digits, a valid birth date, and the ISO 7064 MOD 11-2 check character (x or X for 10).
     */
    public static boolean validate18Idcard(String idCard) {
        if (idCard == null || !idCard.matches("^\\d{17}[\\dxX]$")) {
            return false;
        }
        String birth = idCard.substring(6, 14);
        if (!birth.matches("^(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
