/*
 * Lets the user pick a deck from a list loaded by SelectDeckViewModel, or create a new one, and
 * returns the choice to the caller. Both paths end in exitActivity, which sets RESULT_OK with
 * deck_name and deck_id extras and finishes; the cancel image returns RESULT_CANCELED instead.
 * Creating a deck starts NewDeckActivity for a result, and a successful result is passed straight
 * back up, so the caller sees the same two extras on either path. The inner adapter holds the
 * current deck list and routes row clicks to deckClicked.
 */
package com.jaldevex.wiseapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jaldevex.wiseapp.cache.Deck;
import com.jaldevex.wiseapp.repository.DataWrapper;
import com.jaldevex.wiseapp.viewmodel.SelectDeckViewModel;

import java.util.List;

public class SelectDeckActivity extends AppCompatActivity {

    /**
     * Request code that marks results coming back from NewDeckActivity in onActivityResult.
     */
    static final int NEW_DECK_REQUEST_CODE = 10;

    SelectDeckViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_deck);

        viewModel = ViewModelProviders.of(this).get(SelectDeckViewModel.class);
        RecyclerView recyclerView = findViewById(R.id.select_deck);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        final RVAdapter adapter = new RVAdapter();
        recyclerView.setAdapter(adapter);

        // Each emitted wrapper either replaces the whole adapter list or, on failure, shows its
        // error as a short toast and leaves the current list in place.
        viewModel.decksLive.observe(this, new Observer<DataWrapper<List<Deck>>>() {
            @Override
            public void onChanged(DataWrapper<List<Deck> > wrapper) {
                if (wrapper.success()) {
                    adapter.setDecks(wrapper.data);
                } else {
                    showToast(wrapper.error.toString());
                }
            }
        });

        FloatingActionButton fab = findViewById(R.id.fab_add);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // start Next Activity
                Intent intent = new Intent(SelectDeckActivity.this, NewDeckActivity.class);
                startActivityForResult(intent, NEW_DECK_REQUEST_CODE);
                // Slides the new screen in from the right; the exits below use the reverse pair of
                // animations.
                overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left);
            }
        });

        ImageView cancelImg = findViewById(R.id.select_deck_image_cancel);
        cancelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling returns no data, so the caller gets RESULT_CANCELED and no deck
                // extras.
                setResult(RESULT_CANCELED, null);
                finish();
                overridePendingTransition(R.anim.enter_left_to_right, R.anim.exit_left_to_right);
            }
        });
    }

    void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void deckClicked(Deck deck) {
        exitActivity(deck.name(), deck.id());
    }

    private void exitActivity(String deck_name, long deck_id) {
        // These keys match the ones read from NewDeckActivity's result below, so both exits share
        // one result format.
        Intent data = new Intent();
        data.putExtra("deck_name", deck_name);
        data.putExtra("deck_id", deck_id);

        setResult(RESULT_OK, data);
        finish();
        overridePendingTransition(R.anim.enter_left_to_right, R.anim.exit_left_to_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == NEW_DECK_REQUEST_CODE) {
            // A non-OK result from NewDeckActivity is ignored and the list stays on screen.
            if (resultCode == RESULT_OK) {
                String deck_name = data.getStringExtra("deck_name");
                // A missing deck_id reads as 0.
                long deck_id     = data.getLongExtra("deck_id", 0);

                exitActivity(deck_name, deck_id);
            }
        } else {
            // Pass on to the superclass
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    class RVAdapter extends RecyclerView.Adapter<RVAdapter.DeckViewHolder> {

        public RVAdapter() {

        }

        /**
         * Keeps the bound Deck, so a click reports the deck of the row the holder currently shows.
         */
        public  class DeckViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView nameText;
            ImageView secretImg;
            Deck deck;

            DeckViewHolder(View itemView) {
                super(itemView);

                nameText = itemView.findViewById(R.id.deck_name);
                secretImg = itemView.findViewById(R.id.secretImg);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                deckClicked(deck);
            }
        }

        List<Deck> decks;

        @Override
        public DeckViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_deck_item, viewGroup, false);
            return new DeckViewHolder(v);
        }

        @Override
        public void onBindViewHolder(DeckViewHolder holder, int i) {
            Deck deck = decks.get(i);

            // Holders are reused across rows, so the deck and the secret icon's visibility are
            // both set again on every bind.
            holder.deck = deck;
            holder.nameText.setText(deck.name());

            if (deck.secret())
                holder.secretImg.setVisibility(View.VISIBLE);
            else
                holder.secretImg.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // Before the first list arrives decks is null, and this reports zero rows.
            return decks == null? 0 : decks.size();
        }

        public void setDecks(List<Deck> decks) {
            this.decks = decks;
            // notifyDataSetChanged rebinds every visible row, since the new list may differ at any
            // position.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.enter_left_to_right, R.anim.exit_left_to_right);
    }

}
