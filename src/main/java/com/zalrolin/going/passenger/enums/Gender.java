/*
 * Pairs each gender constant with a code string and its display text, and looks constants up by
 * that code.
 */
package com.zalrolin.going.passenger.enums;

import android.text.TextUtils;

/**
 * 枚举类：性别
 */
public enum Gender {
    男("sex01", "男"),
    女("sex02", "女");

    public String code;
    public String sexText;

    Gender(String code, String sexText) {
        this.code = code;
        this.sexText = sexText;
    }

    /** 根据code返回性别，找不到时返回null */
    public static Gender fromCode(String code) {
        // Null or empty input skips the search and returns null; fromCode("sex02") walks values()
        // and returns 女, while an unknown code also returns null.
        if (!TextUtils.isEmpty(code))
            for (Gender gender : Gender.values())
                if (code.equals(gender.code))
                    return gender;
        return null;
    }
}
