/*
 * Keeps the local lesson play history as one JSON array in the app-wide prop store: get() decodes
 * it with the shared GSON, and record() reads it, drops any entry for the same lesson, puts a new
 * entry first and writes the whole list back. Each call does its own read and write, so no list is
 * cached between calls.
 */
package com.valsanor.exceledu.model.realm;

import com.google.gson.reflect.TypeToken;
import com.valsanor.exceledu.model.response.LessonModel;
import com.valsanor.exceledu.model.response.ResponseApiModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import m.query.application.MQApplication;

/**
 * 课程播放记录，以JSON保存在本机 prop 中
 */
public class LessonPlayHistoryModel {

    static final String KEY = "realm_lesson_play_history";

    private String id;
    private String title;
    private String image;
    private String playTime;

    public static List<LessonPlayHistoryModel> get() {
        String text = MQApplication.$.prop(KEY, String.class);
        if (MQApplication.$.util().str().isBlank(text)) {
            return new ArrayList<>();
        }
        return ResponseApiModel.GSON.fromJson(text, new TypeToken<List<LessonPlayHistoryModel>>() {
        }.getType());
    }

    /** A lesson played: it moves to the top of the history, once per lesson. */
    public static void record(LessonModel lesson) {
        List<LessonPlayHistoryModel> models = get();
        // Every matching id is removed, so duplicates from older data also go; e.g. [A, B]
        // followed by playing B gives [B, A].
        for (Iterator<LessonPlayHistoryModel> it = models.iterator(); it.hasNext(); ) {
            if (it.next().getId().equals(lesson.getId())) {
                it.remove();
            }
        }
        LessonPlayHistoryModel model = new LessonPlayHistoryModel();
        model.id = lesson.getId();
        model.title = lesson.getTitle();
        model.image = lesson.getImage();
        // Locale.ROOT keeps ASCII digits whatever the device language; the time zone is the
        // device's.
        model.playTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
        models.add(0, model);
        MQApplication.$.prop(KEY, ResponseApiModel.GSON.toJson(models));
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPlayTime() {
        return playTime;
    }
}
