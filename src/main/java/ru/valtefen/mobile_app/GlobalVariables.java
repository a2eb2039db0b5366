/*
 * Shared constants plus one mutable static token: request codes that MainActivity uses to tell
 * apart results from the login and edit screens, timing values for token refresh, and
 * call-direction codes.
 */
package ru.valtefen.mobile_app;

public class GlobalVariables {
    /**
     * Fallback for missing int and long extras read in MainActivity.onActivityResult.
     */
    public static final int DEFAULT_INT_VALUE = -1;
    public static String token;
    static final String PHONE_ACTIVE_STATUS_TEXT = "Активен";
    public static final int ADD_PHONE_ITEM_REQUEST = 0;
    public static final int EDIT_NOTE_PHONE_ITEM_REQUEST = 1;
    public static final int CHANGE_PASSWORD_PHONE_ITEM_REQUEST = 2;
    //один день = 86400000 мс
    static final long refreshTokenRepeatInterval = 24 * 60 * 60 * 1000;
    //токен пользователя истекает через 7 дней
    static final long tokenExpirationTime = 7 * 24 * 60 * 60 * 1000;
    //положение телефона "Исходящий"
    public static final int SERVICE_DIRECTION_CODE_OUTPUT_CALL = 1;
    //положение телефона "Входящий"
    public static final int SERVICE_DIRECTION_CODE_INPUT_CALL = 2;

}
