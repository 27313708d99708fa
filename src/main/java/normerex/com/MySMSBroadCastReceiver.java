/*
 * Listens for incoming SMS broadcasts, joins the text of every readable PDU part into one string
 * and rebroadcasts it inside the app as a local "otp" intent with a "message" extra. A null
 * intent, any other action, or a pdus extra that isn't an array ends the call without sending.
 */
package normerex.com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MySMSBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null || !Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction())) {
            return;
        }

        // Retrieves a map of extended data from the intent.

        final Bundle bundle = intent.getExtras();


        String msg_from;
        String msgBody = "";
        if (bundle != null) {
            Object pdusExtra = bundle.get("pdus");
            if (!(pdusExtra instanceof Object[])) {
                return;
            }
            Object[] pdus = (Object[]) pdusExtra;

            final SmsMessage[] messages = new SmsMessage[pdus.length];
            for (int i = 0; i < messages.length; i++) {
                // Parts that aren't raw PDU bytes, or that yield no message or no body, are
                // skipped and add nothing.
                if (!(pdus[i] instanceof byte[])) {
                    continue;
                }
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                if (messages[i] == null || messages[i].getMessageBody() == null) {
                    continue;
                }
                // msgBody accumulates across parts; one broadcast after the loop carries the whole
                // message.
                msgBody += "\r\nMessage: ";

                msgBody += messages[i].getMessageBody().toString();
                msgBody += "\r\n";
                msg_from = messages[i].getOriginatingAddress();
            }

            // For example, parts "Code" and " 1234" give "\r\nMessage: Code\r\n\r\nMessage:
            // 1234\r\n". If every part is skipped, an empty message is still sent.
            Intent localIntent = new Intent("otp");
            // Add data to the intent
            localIntent.putExtra("message", msgBody);
            // Send local broadcast to update UI with messages
            LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
        }

    }
}
