// Stand-in for the SMS verification SDK's EventHandler (cn.smssdk), a sign-in service that can't be
// had here: SMSSDK calls afterEvent on the main thread with each result.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
