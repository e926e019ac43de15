/*
 * Shows a text-field alert dialog on request from Unity. Both overloads build a
 * TextFieldAlertDialog, copy the limit, capitalization, placeholder and secure-entry options onto
 * its fields, then show it with a return callback. The first overload uses Unity's current
 * activity and forwards the entered text to Unity.
 */
package telbevia.imoolt.dti.dtimobilenativepopups;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class UnityBridgeClass
{
    private static final String TAG = "UnityBridgeClass";
    private static void Log(String message)
    {
        android.util.Log.i(TAG,message);
    }
    public static void showAlertWithTextField(String title, String description, String text, String placeholder, boolean secureTextEntry, int characterLimit, boolean autocapitalizationWithSentences)
    {

        Activity activity = UnityPlayer.currentActivity;
        final TextFieldAlertDialog dialog = new TextFieldAlertDialog(title, description, text, activity);

        dialog.textLimit = characterLimit;
        dialog.Autocapitalization = autocapitalizationWithSentences;
        dialog.PlaceHolder = placeholder;
        dialog.SecuredText = secureTextEntry;


        dialog.Show(new ITextFieldReturnCallback() {
            @Override
            public void OnReturnText(String text) {
                // UnitySendMessage addresses a GameObject by name and a method on it, passing the
                // entered text as that method's single string argument.
                UnityPlayer.UnitySendMessage("MNAndroidTextFieldHelperBridge","OnResultTextFromInputFieldCallback", text);
            }
        });
    }

    /**
     * This is the same dialog setup for a caller-supplied activity, but the returned text is only
     * logged (masked when secure) and never sent to Unity.
     */
    public static void showAlertWithTextField(String title, String description, String text, String placeholder, boolean secureTextEntry, int characterLimit, boolean autocapitalizationWithSentences, Activity activity)
    {
        final TextFieldAlertDialog dialog = new TextFieldAlertDialog(title, description, text, activity);

        dialog.textLimit = characterLimit;
        dialog.Autocapitalization = autocapitalizationWithSentences;
        dialog.PlaceHolder = placeholder;
        dialog.SecuredText = secureTextEntry;


        dialog.Show(new ITextFieldReturnCallback() {
            @Override
            public void OnReturnText(String text) {
                // secureTextEntry can be read inside the anonymous callback because the parameter
                // is never reassigned, making it effectively final.
                Log("returned: " + (secureTextEntry ? "***" : text));
            }
        });
    }
}
