/*
 * Read-only holder for one coin task. It has no setters and no constructor arguments, so its
 * fields can only be filled reflectively, for example by Gson. Any field left unset stays null, 0
 * or false.
 */
package com.valsanor.exceledu.model.response;

import java.io.Serializable;

/**
 * A coin task; action is the key sent to TASK_ACTION.
 */
public class TaskModel implements Serializable {

    private String id;
    private String title;
    private String action;
    private int coin;
    private int type;
    private boolean done;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAction() {
        return action;
    }

    public int getCoin() {
        return coin;
    }

    public int getType() {
        return type;
    }

    public boolean isDone() {
        return done;
    }
}
