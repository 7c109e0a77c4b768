package com.valsanor.exceledu.api.service;

/**
 * Named string values. None of these calls reports success or failure to the caller.
 */
public interface SettingsService {
    void putValue(String name, String payload);

    void removeValue(String name, String payload);

    void updateValue(String name, String payload);

    void clearAll();

    void touch();
}
