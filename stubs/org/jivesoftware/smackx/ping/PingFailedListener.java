// Stands in for smackx's PingFailedListener (Smack 3.3+, absent from the served smackx 3.2.1).
package org.jivesoftware.smackx.ping;

public interface PingFailedListener {
	void pingFailed();
}
