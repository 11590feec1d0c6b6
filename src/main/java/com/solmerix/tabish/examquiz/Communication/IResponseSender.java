/*
 * Callback receiving an event type, success flag and integer message code.
 */
package com.solmerix.tabish.examquiz.Communication;

public interface IResponseSender {

    void responseRecieved(int eventTypes, boolean status, int message);
}
