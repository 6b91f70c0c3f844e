package io.rong.notification;

// Stand-in for the RongCloud push notification message; the app only takes it as a parameter.
public class PushNotificationMessage {
}
