// Stand-in for vivo push's notification message (com.vivo.push.model, in no registry); the app
// reads none of its fields.
package com.vivo.push.model;

public class UPSNotificationMessage {
}
