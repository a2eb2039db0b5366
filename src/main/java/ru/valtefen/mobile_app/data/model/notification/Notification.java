/*
 * Immutable record of one notification's time, title, body, type, channel and phone number. The
 * extra getters turn stored values into display text by delegating to HelperFunctions for day
 * truncation, date and time formatting, and phone formatting.
 */
package ru.valtefen.mobile_app.data.model.notification;

import java.util.Date;

import ru.valtefen.mobile_app.helpers.HelperFunctions;

/**
 * Уведомление
 */
public class Notification {
    private final Date dateTime;
    private final String title;
    private final String body;
    private final String type;
    private final String sendingChannel; // Канал рассылки
    private final String phoneNumber;

    public Notification(Date dateTime, String title, String body, String type, String sendingChannel, String phoneNumber) {
        this.dateTime = dateTime;
        this.title = title;
        this.body = body;
        this.type = type;
        this.sendingChannel = sendingChannel;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Truncates to the start of the day in the device's time zone; see HelperFunctions.truncateDate.
     */
    public Date getTruncateDate () {
        return HelperFunctions.truncateDate(dateTime);
    }

    /**
     * The day is zero-padded and the month is written in full in the default locale, so day 5 of
     * March prints as "05 March" followed by the four-digit year.
     */
    public String getDateStr()
    {
        return HelperFunctions.DateToStr(getDateTime(), "dd MMMM yyyy");
    }

    /**
     * Uses the 24-hour clock, so 9:05 in the evening prints as "21:05".
     */
    public String getTimeStr()
    {
        return HelperFunctions.DateToStr(getDateTime(), "HH:mm");
    }
    /**
     * A ten-digit number comes back as "+7 XXX XXX XXXX"; any other string is returned as stored.
     */
    public String getFormatedPhoneNumber() {
        return HelperFunctions.formatNumber(this.phoneNumber);
    }

    public String getBody() {
        return body;
    }

    public Date getDateTime() {
        return dateTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSendingChannel() {
        return sendingChannel;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
