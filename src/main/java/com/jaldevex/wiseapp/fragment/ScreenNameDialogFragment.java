/*
 * A dialog for editing the user's screen name, filled in from the "screenName" argument and saved
 * through DataRepository.updateMe on a background AsyncTask. onCreateDialog builds the view and
 * wires both buttons to onClick. onClick trims and checks the name, shows a progress bar and
 * starts the task. The task then hides the bar, shows a toast with the result and dismisses the
 * dialog, which stays open while the update runs.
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
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.jaldevex.wiseapp.R;
import com.jaldevex.wiseapp.repository.DataRepository;

public class ScreenNameDialogFragment extends DialogFragment implements View.OnClickListener {

    TextInputEditText screenName;

    ProgressBar progressBar;

    Activity activity;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        activity = getActivity();

        // The caller must set the arguments. A missing "screenName" key gives null and leaves the
        // field empty.
        final String initialName = getArguments().getString("screenName");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.screen_name, null);

        screenName = dialogView.findViewById(R.id.user_screen_name);

        progressBar = dialogView.findViewById(R.id.progress_bar);
        // Hidden until a save starts.
        progressBar.setVisibility(View.GONE);

        if (initialName != null) {
            screenName.setText(initialName);
            // Puts the cursor at the end of the prefilled text, for example after the fifth
            // character for a five-letter name.
            screenName.setSelection(initialName.length());
        }

        screenName.requestFocus();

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
                // The name is trimmed, so input made only of spaces counts as empty. It is
                // rejected with a toast and the dialog stays open.
                final String newName = screenName.getText().toString().trim();
                if (newName.isEmpty()) {
                    showToast("Please enter a name.");
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);

                // updateMe gets the new name and null as its second argument. Exceptions are
                // caught, logged and their message shown in place of the success toast.
                AsyncTask<Void, Void, Void> nameTask = new AsyncTask<Void, Void, Void>() {

                    String errMsg;

                    @Override
                    protected Void doInBackground(Void... voids) {
                        DataRepository repository = DataRepository.getRepository(getActivity());
                        try {
                            repository.updateMe(newName, null);
                        }
                        catch (Exception e) {
                            Log.e("wiseapp", "UpdateUserScreenName - Error", e);
                            errMsg = e.getMessage();
                        }

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        progressBar.setVisibility(View.GONE);
                        if (errMsg != null)
                            showToast(errMsg);
                        else
                            showToast("Name updated.");

                        dismiss();
                    }
                };
                nameTask.execute();

                // Returns rather than breaking, so only onPostExecute dismisses the dialog, after
                // the update finishes.
                return;
            case R.id.cancel_btn:
                break;
            default:
                // Clicks from other views do nothing.
                return;
        }

        dismiss();
    }

}
