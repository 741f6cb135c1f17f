// Stand-in for xUtils 2 com.lidroid.xutils.task.TaskHandler: work (image loading) that can be paused and resumed.
package com.lidroid.xutils.task;

public interface TaskHandler {
    void pause();

    void resume();
}
