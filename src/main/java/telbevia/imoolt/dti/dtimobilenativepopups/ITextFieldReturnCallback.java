/*
 * Receives the entered text when a TextFieldAlertDialog is confirmed.
 */
package telbevia.imoolt.dti.dtimobilenativepopups;

public interface ITextFieldReturnCallback
{
    void OnReturnText(String text);
}
