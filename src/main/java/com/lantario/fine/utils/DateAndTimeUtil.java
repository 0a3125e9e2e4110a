/*
 * Turns small integers and ids into display text by indexing fixed arrays, with range checks so
 * that out-of-range input falls back instead of throwing.
 */
package com.lantario.fine.utils;

import com.lantario.fine.config.ConfigConstant;

public class DateAndTimeUtil {

    private static final String[] BIG_NUMBERS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * 0..10 as a Chinese numeral; other numbers as digits.
     */
    public static String getBigNumberFromFigure(int figure) {
        // For example, 3 gives "三" and 10 gives "十", while 11 and -1 give "11" and "-1".
        if (figure >= 0 && figure < BIG_NUMBERS.length) {
            return BIG_NUMBERS[figure];
        }
        return String.valueOf(figure);
    }

    public static String getHouseOrientationsFromHouseFaceId(int faceId) {
        if (faceId >= 0 && faceId < ConfigConstant.FaceName.length) {
            return ConfigConstant.FaceName[faceId];
        }
        // An id outside the array gives an empty string rather than an exception.
        return "";
    }

    public static String getHouseDecorateFromHouseDecorationId(int decorationId) {
        if (decorationId >= 0 && decorationId < ConfigConstant.HouseSetNamenew.length) {
            return ConfigConstant.HouseSetNamenew[decorationId];
        }
        return "";
    }
}
