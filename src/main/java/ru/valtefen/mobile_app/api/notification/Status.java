package ru.valtefen.mobile_app.api.notification;

/**
 * The delivery status of a notification. The app reads none of its keys.
 */
public class Status {
}
