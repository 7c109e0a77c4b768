package com.valsanor.exceledu.api.service;

/**
 * Statistics: events by id and label, the start of the statistics, the daily visit. None of these
 * calls reports success or failure to the caller.
 */
public interface SettingsService {
    void startEvent(String eventId, String label);

    void recordEvent(String eventId, String label);

    void endEvent(String eventId, String label);

    void start();

    void recordVisit();
}
