/*
 * Shows the one-times table as a page whose ten rows can each be read aloud by a text-to-speech
 * engine. onCreateView inflates the layout and styles the title and the fifty table cells with
 * fonts loaded from assets. It then binds each speak button to its fixed sentence and starts the
 * engine with this fragment as its listener. The engine later calls onInit, which selects US
 * English or, if start-up fails, greys out all ten buttons; clicks reach the engine through speak.
 * The shared engine field is shut down in onDestroy, and in onCreateView when the view is made
 * again.
 */
package com.garlato.kidsmath2;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;
import java.util.Objects;

/**
 * Also serves as the engine's init listener, so onInit runs on this instance once the engine
 * created in onCreateView is ready or has failed.
 */
public class TimesOneFragment extends Fragment implements TextToSpeech.OnInitListener {
    /**
     * Null until the first view is made, which is why both onCreateView and onDestroy check it
     * before shutting it down.
     */
    TextToSpeech speech;
    /**
     * One button per table row; onInit reads all ten of them, so they must be looked up before the
     * engine is created.
     */
    Button speakButton1, speakButton2, speakButton3, speakButton4,
            speakButton5, speakButton6, speakButton7, speakButton8,
            speakButton9, speakButton10;
    /**
     * Five cells per row, for rows 1 to 10, with suffixes a to e; this class sets only their font
     * and colour, never their text.
     */
    TextView cell1x1a, cell1x1b, cell1x1c, cell1x1d, cell1x1e, cell1x2a, cell1x2b, cell1x2c, cell1x2d, cell1x2e,
            cell1x3a, cell1x3b, cell1x3c, cell1x3d, cell1x3e, cell1x4a, cell1x4b, cell1x4c, cell1x4d, cell1x4e, cell1x5a,
            cell1x5b, cell1x5c, cell1x5d, cell1x5e, cell1x6a, cell1x6b, cell1x6c, cell1x6d, cell1x6e, cell1x7a, cell1x7b,
            cell1x7c, cell1x7d, cell1x7e, cell1x8a, cell1x8b, cell1x8c, cell1x8d, cell1x8e, cell1x9a, cell1x9b, cell1x9c,
            cell1x9d, cell1x9e, cell1x10a, cell1x10b, cell1x10c, cell1x10d, cell1x10e;
    TextView titleText;

    /**
     * Loaded again from assets each time the view is made; impactFont styles the cells and
     * triforceFont styles the title.
     */
    Typeface impactFont, agencyFont, triforceFont;

    /**
     * Can run more than once for the same fragment instance, which is why an older engine is shut
     * down before a new one is made.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container only supplies the layout parameters.
        View view = inflater.inflate(R.layout.learning1, container, false);

        //get Typeface from Assets
        impactFont = Typeface.createFromAsset(Objects.requireNonNull(this.getActivity()).getAssets(), "fonts/impact.ttf");
        // The requireNonNull call above throws NullPointerException if the fragment has no
        // activity, so these two calls can read getActivity without their own check.
        agencyFont = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/AGENCYB.TTF");
        triforceFont = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/TRIFORCE.ttf");

        // The title is the only view that gets triforceFont.
        titleText = view.findViewById(R.id.top_text_title);
        titleText.setTypeface(triforceFont);

        //each button speaks one row of the table
        speakButton1 = view.findViewById(R.id.btnSpeak1);
        // Row n speaks the fixed text 1×n=n, so button 7 sends 1×7=7; the lambda captures only its
        // literal and calls speak when clicked.
        speakButton1.setOnClickListener(v -> speak("1×1=1"));

        speakButton2 = view.findViewById(R.id.btnSpeak2);
        speakButton2.setOnClickListener(v -> speak("1×2=2"));

        speakButton3 = view.findViewById(R.id.btnSpeak3);
        speakButton3.setOnClickListener(v -> speak("1×3=3"));

        speakButton4 = view.findViewById(R.id.btnSpeak4);
        speakButton4.setOnClickListener(v -> speak("1×4=4"));

        speakButton5 = view.findViewById(R.id.btnSpeak5);
        speakButton5.setOnClickListener(v -> speak("1×5=5"));

        speakButton6 = view.findViewById(R.id.btnSpeak6);
        speakButton6.setOnClickListener(v -> speak("1×6=6"));

        speakButton7 = view.findViewById(R.id.btnSpeak7);
        speakButton7.setOnClickListener(v -> speak("1×7=7"));

        speakButton8 = view.findViewById(R.id.btnSpeak8);
        speakButton8.setOnClickListener(v -> speak("1×8=8"));

        speakButton9 = view.findViewById(R.id.btnSpeak9);
        speakButton9.setOnClickListener(v -> speak("1×9=9"));

        speakButton10 = view.findViewById(R.id.btnSpeak10);
        speakButton10.setOnClickListener(v -> speak("1×10=10"));

        // A start-up that fails reaches onInit at once, and onInit reads the speak buttons, so
        // the engine is made after them. A view made again shuts the previous engine down.
        if (speech != null) {
            speech.shutdown();
        }
        // Creation is asynchronous: the engine is bound to the host context here, and the result
        // arrives later as a status passed to this fragment's onInit.
        speech = new TextToSpeech(getContext(), this);

        // Every cell gets the same font and colour. parseColor reads the #RRGGBB string as a fully
        // opaque colour and would throw IllegalArgumentException on a malformed one. A missing id
        // would make findViewById return null, and the next call would then throw.
        cell1x1a = view.findViewById(R.id.mul_1_1_a);
        cell1x1a.setTypeface(impactFont);
        cell1x1a.setTextColor(Color.parseColor("#ecb13f"));

        cell1x1b = view.findViewById(R.id.mul_1_1_b);
        cell1x1b.setTypeface(impactFont);
        cell1x1b.setTextColor(Color.parseColor("#ecb13f"));

        cell1x1c = view.findViewById(R.id.mul_1_1_c);
        cell1x1c.setTypeface(impactFont);
        cell1x1c.setTextColor(Color.parseColor("#ecb13f"));

        cell1x1d = view.findViewById(R.id.mul_1_1_d);
        cell1x1d.setTypeface(impactFont);
        cell1x1d.setTextColor(Color.parseColor("#ecb13f"));

        cell1x1e = view.findViewById(R.id.mul_1_1_e);
        cell1x1e.setTypeface(impactFont);
        cell1x1e.setTextColor(Color.parseColor("#ecb13f"));


        cell1x2a = view.findViewById(R.id.mul_1_2_a);
        cell1x2a.setTypeface(impactFont);
        cell1x2a.setTextColor(Color.parseColor("#ecb13f"));

        cell1x2b = view.findViewById(R.id.mul_1_2_b);
        cell1x2b.setTypeface(impactFont);
        cell1x2b.setTextColor(Color.parseColor("#ecb13f"));

        cell1x2c = view.findViewById(R.id.mul_1_2_c);
        cell1x2c.setTypeface(impactFont);
        cell1x2c.setTextColor(Color.parseColor("#ecb13f"));

        cell1x2d = view.findViewById(R.id.mul_1_2_d);
        cell1x2d.setTypeface(impactFont);
        cell1x2d.setTextColor(Color.parseColor("#ecb13f"));

        cell1x2e = view.findViewById(R.id.mul_1_2_e);
        cell1x2e.setTypeface(impactFont);
        cell1x2e.setTextColor(Color.parseColor("#ecb13f"));

        cell1x3a = view.findViewById(R.id.mul_1_3_a);
        cell1x3a.setTypeface(impactFont);
        cell1x3a.setTextColor(Color.parseColor("#ecb13f"));

        cell1x3b = view.findViewById(R.id.mul_1_3_b);
        cell1x3b.setTypeface(impactFont);
        cell1x3b.setTextColor(Color.parseColor("#ecb13f"));

        cell1x3c = view.findViewById(R.id.mul_1_3_c);
        cell1x3c.setTypeface(impactFont);
        cell1x3c.setTextColor(Color.parseColor("#ecb13f"));

        cell1x3d = view.findViewById(R.id.mul_1_3_d);
        cell1x3d.setTypeface(impactFont);
        cell1x3d.setTextColor(Color.parseColor("#ecb13f"));

        cell1x3e = view.findViewById(R.id.mul_1_3_e);
        cell1x3e.setTypeface(impactFont);
        cell1x3e.setTextColor(Color.parseColor("#ecb13f"));

        cell1x4a = view.findViewById(R.id.mul_1_4_a);
        cell1x4a.setTypeface(impactFont);
        cell1x4a.setTextColor(Color.parseColor("#ecb13f"));

        cell1x4b = view.findViewById(R.id.mul_1_4_b);
        cell1x4b.setTypeface(impactFont);
        cell1x4b.setTextColor(Color.parseColor("#ecb13f"));

        cell1x4c = view.findViewById(R.id.mul_1_4_c);
        cell1x4c.setTypeface(impactFont);
        cell1x4c.setTextColor(Color.parseColor("#ecb13f"));

        cell1x4d = view.findViewById(R.id.mul_1_4_d);
        cell1x4d.setTypeface(impactFont);
        cell1x4d.setTextColor(Color.parseColor("#ecb13f"));

        cell1x4e = view.findViewById(R.id.mul_1_4_e);
        cell1x4e.setTypeface(impactFont);
        cell1x4e.setTextColor(Color.parseColor("#ecb13f"));


        cell1x5a = view.findViewById(R.id.mul_1_5_a);
        cell1x5a.setTypeface(impactFont);
        cell1x5a.setTextColor(Color.parseColor("#ecb13f"));

        cell1x5b = view.findViewById(R.id.mul_1_5_b);
        cell1x5b.setTypeface(impactFont);
        cell1x5b.setTextColor(Color.parseColor("#ecb13f"));

        cell1x5c = view.findViewById(R.id.mul_1_5_c);
        cell1x5c.setTypeface(impactFont);
        cell1x5c.setTextColor(Color.parseColor("#ecb13f"));

        cell1x5d = view.findViewById(R.id.mul_1_5_d);
        cell1x5d.setTypeface(impactFont);
        cell1x5d.setTextColor(Color.parseColor("#ecb13f"));

        cell1x5e = view.findViewById(R.id.mul_1_5_e);
        cell1x5e.setTypeface(impactFont);
        cell1x5e.setTextColor(Color.parseColor("#ecb13f"));


        cell1x6a = view.findViewById(R.id.mul_1_6_a);
        cell1x6a.setTypeface(impactFont);
        cell1x6a.setTextColor(Color.parseColor("#ecb13f"));

        cell1x6b = view.findViewById(R.id.mul_1_6_b);
        cell1x6b.setTypeface(impactFont);
        cell1x6b.setTextColor(Color.parseColor("#ecb13f"));

        cell1x6c = view.findViewById(R.id.mul_1_6_c);
        cell1x6c.setTypeface(impactFont);
        cell1x6c.setTextColor(Color.parseColor("#ecb13f"));

        cell1x6d = view.findViewById(R.id.mul_1_6_d);
        cell1x6d.setTypeface(impactFont);
        cell1x6d.setTextColor(Color.parseColor("#ecb13f"));

        cell1x6e = view.findViewById(R.id.mul_1_6_e);
        cell1x6e.setTypeface(impactFont);
        cell1x6e.setTextColor(Color.parseColor("#ecb13f"));


        cell1x7a = view.findViewById(R.id.mul_1_7_a);
        cell1x7a.setTypeface(impactFont);
        cell1x7a.setTextColor(Color.parseColor("#ecb13f"));

        cell1x7b = view.findViewById(R.id.mul_1_7_b);
        cell1x7b.setTypeface(impactFont);
        cell1x7b.setTextColor(Color.parseColor("#ecb13f"));

        cell1x7c = view.findViewById(R.id.mul_1_7_c);
        cell1x7c.setTypeface(impactFont);
        cell1x7c.setTextColor(Color.parseColor("#ecb13f"));

        cell1x7d = view.findViewById(R.id.mul_1_7_d);
        cell1x7d.setTypeface(impactFont);
        cell1x7d.setTextColor(Color.parseColor("#ecb13f"));

        cell1x7e = view.findViewById(R.id.mul_1_7_e);
        cell1x7e.setTypeface(impactFont);
        cell1x7e.setTextColor(Color.parseColor("#ecb13f"));

        cell1x8a = view.findViewById(R.id.mul_1_8_a);
        cell1x8a.setTypeface(impactFont);
        cell1x8a.setTextColor(Color.parseColor("#ecb13f"));

        cell1x8b = view.findViewById(R.id.mul_1_8_b);
        cell1x8b.setTypeface(impactFont);
        cell1x8b.setTextColor(Color.parseColor("#ecb13f"));

        cell1x8c = view.findViewById(R.id.mul_1_8_c);
        cell1x8c.setTypeface(impactFont);
        cell1x8c.setTextColor(Color.parseColor("#ecb13f"));

        cell1x8d = view.findViewById(R.id.mul_1_8_d);
        cell1x8d.setTypeface(impactFont);
        cell1x8d.setTextColor(Color.parseColor("#ecb13f"));

        cell1x8e = view.findViewById(R.id.mul_1_8_e);
        cell1x8e.setTypeface(impactFont);
        cell1x8e.setTextColor(Color.parseColor("#ecb13f"));

        cell1x9a = view.findViewById(R.id.mul_1_9_a);
        cell1x9a.setTypeface(impactFont);
        cell1x9a.setTextColor(Color.parseColor("#ecb13f"));

        cell1x9b = view.findViewById(R.id.mul_1_9_b);
        cell1x9b.setTypeface(impactFont);
        cell1x9b.setTextColor(Color.parseColor("#ecb13f"));

        cell1x9c = view.findViewById(R.id.mul_1_9_c);
        cell1x9c.setTypeface(impactFont);
        cell1x9c.setTextColor(Color.parseColor("#ecb13f"));

        cell1x9d = view.findViewById(R.id.mul_1_9_d);
        cell1x9d.setTypeface(impactFont);
        cell1x9d.setTextColor(Color.parseColor("#ecb13f"));

        cell1x9e = view.findViewById(R.id.mul_1_9_e);
        cell1x9e.setTypeface(impactFont);
        cell1x9e.setTextColor(Color.parseColor("#ecb13f"));

        cell1x10a = view.findViewById(R.id.mul_1_10_a);
        cell1x10a.setTypeface(impactFont);
        cell1x10a.setTextColor(Color.parseColor("#ecb13f"));

        cell1x10b = view.findViewById(R.id.mul_1_10_b);
        cell1x10b.setTypeface(impactFont);
        cell1x10b.setTextColor(Color.parseColor("#ecb13f"));

        cell1x10c = view.findViewById(R.id.mul_1_10_c);
        cell1x10c.setTypeface(impactFont);
        cell1x10c.setTextColor(Color.parseColor("#ecb13f"));

        cell1x10d = view.findViewById(R.id.mul_1_10_d);
        cell1x10d.setTypeface(impactFont);
        cell1x10d.setTextColor(Color.parseColor("#ecb13f"));

        cell1x10e = view.findViewById(R.id.mul_1_10_e);
        cell1x10e.setTypeface(impactFont);
        cell1x10e.setTextColor(Color.parseColor("#ecb13f"));

        // The engine may still be starting when this returns; onInit adjusts the buttons once it
        // reports.
        return  view;
    }

    /**
     * The engine calls this with SUCCESS or ERROR as the status. It uses speakButton1 to
     * speakButton10, which onCreateView assigns before it creates the engine.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {

            // setLanguage reports through a return code rather than by throwing. Only the
            // missing-data and not-supported codes count as failure below; any other code falls
            // through to the else branch.
            int result = speech.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // When the language is unsupported, only a log entry is written; the buttons keep
                // their current state, and clicks still go to the engine.
                Log.e("TTS", "This Language is not supported");
            } else {
                // Only the first button is enabled here; the other nine keep the state the layout
                // gave them.
                speakButton1.setEnabled(true);
                // Speaking an empty string with QUEUE_FLUSH clears anything already queued without
                // saying a word.
                speak("");
            }

        } else {
            // On a failed start, each of the ten buttons is both disabled and given the off
            // drawable, so the page shows that speech is unavailable.
            speakButton1.setEnabled(false);
            speakButton1.setBackgroundResource(R.drawable.ic_speak_out_off);
            speakButton2.setEnabled(false);
            speakButton2.setBackgroundResource(R.drawable.ic_speak_out_off);
            speakButton3.setEnabled(false);
            speakButton3.setBackgroundResource(R.drawable.ic_speak_out_off);
            speakButton4.setEnabled(false);
            speakButton4.setBackgroundResource(R.drawable.ic_speak_out_off);
            speakButton5.setEnabled(false);
            speakButton5.setBackgroundResource(R.drawable.ic_speak_out_off);
            speakButton6.setEnabled(false);
            speakButton6.setBackgroundResource(R.drawable.ic_speak_out_off);
            speakButton7.setEnabled(false);
            speakButton7.setBackgroundResource(R.drawable.ic_speak_out_off);
            speakButton8.setEnabled(false);
            speakButton8.setBackgroundResource(R.drawable.ic_speak_out_off);
            speakButton9.setEnabled(false);
            speakButton9.setBackgroundResource(R.drawable.ic_speak_out_off);
            speakButton10.setEnabled(false);
            speakButton10.setBackgroundResource(R.drawable.ic_speak_out_off);
            // This is the only failure path that changes the buttons; an unsupported language
            // leaves them as they are.
            Log.e("TTS", "Initilization Failed!");
        }
    }

    /**
     * This is the single path from the buttons to the engine; the null third argument passes no
     * extra parameters or utterance id.
     */
    private void speak(String text) {

        // QUEUE_FLUSH drops whatever is playing or queued. For example, tapping row 3 while row 2
        // is still being spoken cuts off 1×2=2 and speaks 1×3=3 at once.
        speech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * The null check covers a fragment that is destroyed before any view was created, when no
     * engine exists yet.
     */
    @Override
    public void onDestroy() {
        // release the speech engine
        if (speech != null) {
            // stop ends any utterance in progress first; shutdown then releases the engine, and
            // the field must not be used after it until onCreateView makes a new one.
            speech.stop();
            speech.shutdown();
        }
        // The engine is released before the superclass handles its own destruction.
        super.onDestroy();
    }
}
