/*
 * Checks login form values: a phone must match one pattern, an email another, and isAccount
 * accepts a value that passes either check; every check returns false for null.
 */
package com.valsanor.exceledu.common.util;

import java.util.regex.Pattern;

/**
 * 表单校验
 */
public class FormValidator {

    /**
     * Exactly eleven digits, the first of them 1; ten digits, or a leading 2, fail.
     */
    static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * 手机号或邮箱
     */
    public static boolean isAccount(String value) {
        return isPhone(value) || isEmail(value);
    }

    /**
     * 密码至少6位
     */
    public static boolean isPassword(String value) {
        return value != null && value.length() >= 6;
    }

    public static boolean isPhone(String value) {
        return value != null && PHONE.matcher(value).matches();
    }

    public static boolean isEmail(String value) {
        return value != null && EMAIL.matcher(value).matches();
    }
}
