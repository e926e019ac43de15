/*
 * Shows an alert holding one text field and hands the field's text to a callback when OK is
 * pressed; the public fields are read only when Show runs, so set them first.
 */
package telbevia.imoolt.dti.dtimobilenativepopups;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

public class TextFieldAlertDialog
{
    /**
     * Zero or less means no length limit.
     */
    public int textLimit;
    public boolean Autocapitalization;
    public String PlaceHolder;
    public boolean SecuredText;
    private final String title, description, text;
    private final Activity activity;

    public TextFieldAlertDialog(String title, String description, String text, Activity activity)
    {
        this.title = title;
        this.description = description;
        this.text = text;
        this.activity = activity;
    }

    public void Show(final ITextFieldReturnCallback callback)
    {
        final EditText input = new EditText(activity);
        // SecuredText picks the password variation, which masks input; Autocapitalization
        // capitalizes each sentence's first letter.
        input.setInputType(InputType.TYPE_CLASS_TEXT
                | (SecuredText ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0)
                | (Autocapitalization ? InputType.TYPE_TEXT_FLAG_CAP_SENTENCES : 0));
        if (textLimit > 0) input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLimit)});
        input.setHint(PlaceHolder);
        // Set after the filter, so the initial text is cut too: limit 4 turns 123456 into 1234.
        input.setText(text);
        new AlertDialog.Builder(activity).setTitle(title).setMessage(description).setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on OK; dismissing the dialog any other way never calls back.
                        callback.OnReturnText(input.getText().toString());
                    }
                }).show();
    }
}
