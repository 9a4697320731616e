/*
 * A dialog that asks for a new password twice and changes it through DataRepository on a
 * background AsyncTask when both entries are non-empty and equal. onCreateDialog inflates the
 * layout and wires both buttons to onClick. onClick validates the input, starts the task and
 * dismisses the dialog. The task reports the outcome by toast once it finishes. Validation
 * failures leave the dialog open so the user can correct the fields.
 */
package com.jaldevex.wiseapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.jaldevex.wiseapp.R;
import com.jaldevex.wiseapp.repository.DataRepository;

public class PasswordDialogFragment extends DialogFragment implements View.OnClickListener {

    TextInputEditText passwordText;
    TextInputEditText passwordText2;

    /**
     * Captured in onCreateDialog so showToast has a context without asking the fragment again.
     */
    Activity activity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.password, null);

        passwordText = dialogView.findViewById(R.id.password);
        passwordText2 = dialogView.findViewById(R.id.password2);

        passwordText.requestFocus();

        Button okButton = dialogView.findViewById(R.id.ok_btn);
        Button cancelButton = dialogView.findViewById(R.id.cancel_btn);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        builder.setView(dialogView);

        return builder.create();
    }

    void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_btn:
                final String password = passwordText.getText().toString();
                // Emptiness is checked before matching, so two empty fields are rejected here
                // rather than passing as equal.
                if (password.isEmpty()) {
                    showToast("Please enter a password.");
                    return;
                }
                if (!password.equals(passwordText2.getText().toString())) {
                    showToast("Passwords don't match.");
                    return;
                }
                // The repository call runs off the main thread. Any exception is caught, logged
                // and its message kept in errMsg, which onPostExecute turns into the toast text on
                // the main thread.
                AsyncTask<Void, Void, Void> pwdTask = new AsyncTask<Void, Void, Void>() {

                    String errMsg;

                    @Override
                    protected Void doInBackground(Void... voids) {
                        DataRepository repository = DataRepository.getRepository(getActivity());
                        try {
                            repository.changePwd(password);
                        }
                        catch (Exception e) {
                            Log.e("wiseapp", "ChangePassword - Error", e);
                            errMsg = e.getMessage();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        if (errMsg != null)
                            showToast(errMsg);
                        else
                            showToast("Password updated.");

                        dismiss();
                    }
                };
                pwdTask.execute();

                // This case falls through to the dismiss below, so the dialog closes while the
                // task is still running.
                break;
            case R.id.cancel_btn:
                break;
            // Clicks from any other view leave the dialog open.
            default:
                return;
        }

        dismiss();
    }
}
