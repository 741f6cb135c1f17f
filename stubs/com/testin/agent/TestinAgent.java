// Stand-in for Testin crash reporting com.testin.agent.TestinAgent: no report service here, the calls are no-ops.
package com.testin.agent;

import android.content.Context;

public class TestinAgent {
    public static void init(Context context) {
    }

    public static void setLocalDebug(boolean localDebug) {
    }
}
