package com.jaldevex.wiseapp.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Welcomes a newly signed-up user; the "email" argument is the address they signed up with.
 */
public class WelcomeDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String email = getArguments().getString("email");
        return new AlertDialog.Builder(getActivity())
                .setTitle("Welcome to Wise")
                .setMessage("You have signed up as '" + email + "'. Explore the decks to get started.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
