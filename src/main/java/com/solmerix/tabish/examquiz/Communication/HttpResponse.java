/*
 * Carries one reply as four values fixed at construction: an event type, a success flag, an
 * integer message code and a JSON array payload. Only getters follow, with no setters.
 */
package com.solmerix.tabish.examquiz.Communication;

import org.json.JSONArray;

public class HttpResponse {

    private int eventType;
    private boolean status;
    private int message;
    private JSONArray response;

    public HttpResponse(int eventType, boolean status, int message, JSONArray response) {
        this.eventType = eventType;
        this.status = status;
        this.message = message;
        this.response = response;
    }

    public int getEventType() {
        return eventType;
    }

    public boolean getStatus() {
        return status;
    }

    public int getMessage() {
        return message;
    }

    public JSONArray getResponse() {
        return response;
    }
}
