/*
 * Shows the two times table, where each of ten buttons reads one fact aloud through the platform
 * text-to-speech engine. onCreateView inflates the layout, loads fonts from assets, wires the
 * buttons, starts the engine with this fragment as its listener, and styles fifty cells. The
 * engine reports back through onInit, which checks the language and then either enables the first
 * button or disables all ten and switches them to the off background. The tts field is shared by
 * onCreateView, speak, onInit and onDestroy. It has to exist before any button can be tapped, and
 * onDestroy stops and releases it.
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
 * Acts as its own TextToSpeech.OnInitListener, so the engine created in onCreateView reports its
 * start-up status to onInit on this same instance. All views and the engine are kept in
 * package-private fields.
 */
public class TimesTableSpeechFragment extends Fragment
        implements TextToSpeech.OnInitListener{

    /**
     * Read from the activity's assets each time the view is created. impactFont styles all fifty
     * cells and triforceFont styles the title.
     */
    Typeface agencyFont,impactFont,triforceFont;
    TextView titleText;
    /**
     * Fifty cells in ten groups of five. Each field holds the view with id mul_1_R_x, where R runs
     * from 1 to 10 and x from a to e, and the field name carries the same R and x. For example,
     * cell1_7c holds the view mul_1_7_c.
     */
    TextView cell1_1a,cell1_1b,cell1_1c,cell1_1d,cell1_1e,
            cell1_2a,cell1_2b,cell1_2c,cell1_2d,cell1_2e,
            cell1_3a,cell1_3b,cell1_3c,cell1_3d,cell1_3e,
            cell1_4a,cell1_4b,cell1_4c,cell1_4d,cell1_4e,
            cell1_5a,cell1_5b,cell1_5c,cell1_5d,cell1_5e,
            cell1_6a,cell1_6b,cell1_6c,cell1_6d,cell1_6e,
            cell1_7a,cell1_7b,cell1_7c,cell1_7d,cell1_7e,
            cell1_8a,cell1_8b,cell1_8c,cell1_8d,cell1_8e,
            cell1_9a,cell1_9b,cell1_9c,cell1_9d,cell1_9e,
            cell1_10a,cell1_10b,cell1_10c,cell1_10d,cell1_10e;


    /**
     * Created in onCreateView and released in onDestroy(). It stays null until onCreateView has
     * run.
     */
    TextToSpeech tts;
    /**
     * One button per fact: speakButtonN speaks the fact for 2 times N. onInit reads all ten of
     * these fields when the engine fails to start.
     */
    Button speakButton1;
    Button speakButton2;
    Button speakButton3;
    Button speakButton4;
    Button speakButton5;
    Button speakButton6;
    Button speakButton7;
    Button speakButton8;
    Button speakButton9;
    Button speakButton10;

    /**
     * QUEUE_FLUSH drops whatever is playing or queued, so tapping a second button cuts off the
     * first fact instead of waiting behind it. The third argument is the params map, passed as
     * null. tts must be non-null here; onCreateView sets it before returning, so it exists before
     * a tap is dispatched.
     */
    private void speak(String speech){
        tts.speak(speech,TextToSpeech.QUEUE_FLUSH,null);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Passing true would attach it a second time.
        View rootView = inflater.inflate(R.layout.learning2, container, false);
        // requireNonNull throws here if getActivity() returns null, before any asset is read. The
        // two calls below rely on that first check.
        impactFont = Typeface.createFromAsset(Objects.requireNonNull(getActivity()).getAssets(), "fonts/impact.ttf");
        agencyFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AGENCYB.TTF");
        triforceFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/TRIFORCE.ttf");
        // The title is the only view given triforceFont.
        titleText = rootView.findViewById(R.id.top_text_title);
        titleText.setTypeface(triforceFont);

        speakButton1 = rootView.findViewById(R.id.btnSpeak1);
        speakButton1.setOnClickListener(v -> speak("2\u00D71=2"));

        speakButton2 = rootView.findViewById(R.id.btnSpeak2);
        speakButton2.setOnClickListener(v -> speak("2\u00D72=4"));

        speakButton3 = rootView.findViewById(R.id.btnSpeak3);
        speakButton3.setOnClickListener(v -> speak("2\u00D73=6"));

        speakButton4 = rootView.findViewById(R.id.btnSpeak4);
        speakButton4.setOnClickListener(v -> speak("2\u00D74=8"));

        speakButton5 = rootView.findViewById(R.id.btnSpeak5);
        speakButton5.setOnClickListener(v -> speak("2\u00D75=10"));

        speakButton6 = rootView.findViewById(R.id.btnSpeak6);
        speakButton6.setOnClickListener(v -> speak("2\u00D76=12"));

        speakButton7 = rootView.findViewById(R.id.btnSpeak7);
        speakButton7.setOnClickListener(v -> speak("2\u00D77=14"));

        speakButton8 = rootView.findViewById(R.id.btnSpeak8);
        speakButton8.setOnClickListener(v -> speak("2\u00D78=16"));

        speakButton9 = rootView.findViewById(R.id.btnSpeak9);
        speakButton9.setOnClickListener(v -> speak("2\u00D79=18"));

        speakButton10 = rootView.findViewById(R.id.btnSpeak10);
        // The last fact, "2×10=20", closes the pattern. A new button would need its own field,
        // lookup and listener, plus a line in the failure branch of onInit.
        speakButton10.setOnClickListener(v -> speak("2\u00D710=20"));

        // A start-up that fails reaches onInit at once, and onInit reads the speak buttons, so
        // the engine is made after them. A view made again shuts the previous engine down.
        if (tts != null) {
            tts.shutdown();
        }
        // getContext() supplies the context the engine binds with. Passing this as the listener
        // routes the start-up status to onInit below.
        tts = new TextToSpeech(getContext(),this);


        // Each cell follows the same three steps: look up the view, set impactFont, set the
        // colour. parseColor reads the "#RRGGBB" string form, so the same literal is parsed fifty
        // times. If an id is missing from the layout, findViewById returns null and the next call
        // throws NullPointerException, which aborts the rest of onCreateView.
        cell1_1a = rootView.findViewById(R.id.mul_1_1_a);
        cell1_1a.setTypeface(impactFont);
        cell1_1a.setTextColor(Color.parseColor("#039c03"));
        cell1_1b = rootView.findViewById(R.id.mul_1_1_b);
        cell1_1b.setTypeface(impactFont);
        cell1_1b.setTextColor(Color.parseColor("#039c03"));
        cell1_1c = rootView.findViewById(R.id.mul_1_1_c);
        cell1_1c.setTypeface(impactFont);
        cell1_1c.setTextColor(Color.parseColor("#039c03"));
        cell1_1d = rootView.findViewById(R.id.mul_1_1_d);
        cell1_1d.setTypeface(impactFont);
        cell1_1d.setTextColor(Color.parseColor("#039c03"));
        cell1_1e = rootView.findViewById(R.id.mul_1_1_e);
        cell1_1e.setTypeface(impactFont);
        cell1_1e.setTextColor(Color.parseColor("#039c03"));

        cell1_2a = rootView.findViewById(R.id.mul_1_2_a);
        cell1_2a.setTypeface(impactFont);
        cell1_2a.setTextColor(Color.parseColor("#039c03"));
        cell1_2b = rootView.findViewById(R.id.mul_1_2_b);
        cell1_2b.setTypeface(impactFont);
        cell1_2b.setTextColor(Color.parseColor("#039c03"));
        cell1_2c = rootView.findViewById(R.id.mul_1_2_c);
        cell1_2c.setTypeface(impactFont);
        cell1_2c.setTextColor(Color.parseColor("#039c03"));
        cell1_2d = rootView.findViewById(R.id.mul_1_2_d);
        cell1_2d.setTypeface(impactFont);
        cell1_2d.setTextColor(Color.parseColor("#039c03"));
        cell1_2e = rootView.findViewById(R.id.mul_1_2_e);
        cell1_2e.setTypeface(impactFont);
        cell1_2e.setTextColor(Color.parseColor("#039c03"));

        cell1_3a = rootView.findViewById(R.id.mul_1_3_a);
        cell1_3a.setTypeface(impactFont);
        cell1_3a.setTextColor(Color.parseColor("#039c03"));
        cell1_3b = rootView.findViewById(R.id.mul_1_3_b);
        cell1_3b.setTypeface(impactFont);
        cell1_3b.setTextColor(Color.parseColor("#039c03"));
        cell1_3c = rootView.findViewById(R.id.mul_1_3_c);
        cell1_3c.setTypeface(impactFont);
        cell1_3c.setTextColor(Color.parseColor("#039c03"));
        cell1_3d = rootView.findViewById(R.id.mul_1_3_d);
        cell1_3d.setTypeface(impactFont);
        cell1_3d.setTextColor(Color.parseColor("#039c03"));
        cell1_3e = rootView.findViewById(R.id.mul_1_3_e);
        cell1_3e.setTypeface(impactFont);
        cell1_3e.setTextColor(Color.parseColor("#039c03"));

        cell1_4a = rootView.findViewById(R.id.mul_1_4_a);
        cell1_4a.setTypeface(impactFont);
        cell1_4a.setTextColor(Color.parseColor("#039c03"));
        cell1_4b = rootView.findViewById(R.id.mul_1_4_b);
        cell1_4b.setTypeface(impactFont);
        cell1_4b.setTextColor(Color.parseColor("#039c03"));
        cell1_4c = rootView.findViewById(R.id.mul_1_4_c);
        cell1_4c.setTypeface(impactFont);
        cell1_4c.setTextColor(Color.parseColor("#039c03"));
        cell1_4d = rootView.findViewById(R.id.mul_1_4_d);
        cell1_4d.setTypeface(impactFont);
        cell1_4d.setTextColor(Color.parseColor("#039c03"));
        cell1_4e = rootView.findViewById(R.id.mul_1_4_e);
        cell1_4e.setTypeface(impactFont);
        cell1_4e.setTextColor(Color.parseColor("#039c03"));

        cell1_5a = rootView.findViewById(R.id.mul_1_5_a);
        cell1_5a.setTypeface(impactFont);
        cell1_5a.setTextColor(Color.parseColor("#039c03"));
        cell1_5b = rootView.findViewById(R.id.mul_1_5_b);
        cell1_5b.setTypeface(impactFont);
        cell1_5b.setTextColor(Color.parseColor("#039c03"));
        cell1_5c = rootView.findViewById(R.id.mul_1_5_c);
        cell1_5c.setTypeface(impactFont);
        cell1_5c.setTextColor(Color.parseColor("#039c03"));
        cell1_5d = rootView.findViewById(R.id.mul_1_5_d);
        cell1_5d.setTypeface(impactFont);
        cell1_5d.setTextColor(Color.parseColor("#039c03"));
        cell1_5e = rootView.findViewById(R.id.mul_1_5_e);
        cell1_5e.setTypeface(impactFont);
        cell1_5e.setTextColor(Color.parseColor("#039c03"));

        cell1_6a = rootView.findViewById(R.id.mul_1_6_a);
        cell1_6a.setTypeface(impactFont);
        cell1_6a.setTextColor(Color.parseColor("#039c03"));
        cell1_6b = rootView.findViewById(R.id.mul_1_6_b);
        cell1_6b.setTypeface(impactFont);
        cell1_6b.setTextColor(Color.parseColor("#039c03"));
        cell1_6c = rootView.findViewById(R.id.mul_1_6_c);
        cell1_6c.setTypeface(impactFont);
        cell1_6c.setTextColor(Color.parseColor("#039c03"));
        cell1_6d = rootView.findViewById(R.id.mul_1_6_d);
        cell1_6d.setTypeface(impactFont);
        cell1_6d.setTextColor(Color.parseColor("#039c03"));
        cell1_6e = rootView.findViewById(R.id.mul_1_6_e);
        cell1_6e.setTypeface(impactFont);
        cell1_6e.setTextColor(Color.parseColor("#039c03"));

        cell1_7a = rootView.findViewById(R.id.mul_1_7_a);
        cell1_7a.setTypeface(impactFont);
        cell1_7a.setTextColor(Color.parseColor("#039c03"));
        cell1_7b = rootView.findViewById(R.id.mul_1_7_b);
        cell1_7b.setTypeface(impactFont);
        cell1_7b.setTextColor(Color.parseColor("#039c03"));
        cell1_7c = rootView.findViewById(R.id.mul_1_7_c);
        cell1_7c.setTypeface(impactFont);
        cell1_7c.setTextColor(Color.parseColor("#039c03"));
        cell1_7d = rootView.findViewById(R.id.mul_1_7_d);
        cell1_7d.setTypeface(impactFont);
        cell1_7d.setTextColor(Color.parseColor("#039c03"));
        cell1_7e = rootView.findViewById(R.id.mul_1_7_e);
        cell1_7e.setTypeface(impactFont);
        cell1_7e.setTextColor(Color.parseColor("#039c03"));

        cell1_8a = rootView.findViewById(R.id.mul_1_8_a);
        cell1_8a.setTypeface(impactFont);
        cell1_8a.setTextColor(Color.parseColor("#039c03"));
        cell1_8b = rootView.findViewById(R.id.mul_1_8_b);
        cell1_8b.setTypeface(impactFont);
        cell1_8b.setTextColor(Color.parseColor("#039c03"));
        cell1_8c = rootView.findViewById(R.id.mul_1_8_c);
        cell1_8c.setTypeface(impactFont);
        cell1_8c.setTextColor(Color.parseColor("#039c03"));
        cell1_8d = rootView.findViewById(R.id.mul_1_8_d);
        cell1_8d.setTypeface(impactFont);
        cell1_8d.setTextColor(Color.parseColor("#039c03"));
        cell1_8e = rootView.findViewById(R.id.mul_1_8_e);
        cell1_8e.setTypeface(impactFont);
        cell1_8e.setTextColor(Color.parseColor("#039c03"));

        cell1_9a = rootView.findViewById(R.id.mul_1_9_a);
        cell1_9a.setTypeface(impactFont);
        cell1_9a.setTextColor(Color.parseColor("#039c03"));
        cell1_9b = rootView.findViewById(R.id.mul_1_9_b);
        cell1_9b.setTypeface(impactFont);
        cell1_9b.setTextColor(Color.parseColor("#039c03"));
        cell1_9c = rootView.findViewById(R.id.mul_1_9_c);
        cell1_9c.setTypeface(impactFont);
        cell1_9c.setTextColor(Color.parseColor("#039c03"));
        cell1_9d = rootView.findViewById(R.id.mul_1_9_d);
        cell1_9d.setTypeface(impactFont);
        cell1_9d.setTextColor(Color.parseColor("#039c03"));
        cell1_9e = rootView.findViewById(R.id.mul_1_9_e);
        cell1_9e.setTypeface(impactFont);
        cell1_9e.setTextColor(Color.parseColor("#039c03"));

        // The last group of five. The return below only runs once every lookup above has found its
        // view.
        cell1_10a = rootView.findViewById(R.id.mul_1_10_a);
        cell1_10a.setTypeface(impactFont);
        cell1_10a.setTextColor(Color.parseColor("#039c03"));
        cell1_10b = rootView.findViewById(R.id.mul_1_10_b);
        cell1_10b.setTypeface(impactFont);
        cell1_10b.setTextColor(Color.parseColor("#039c03"));
        cell1_10c = rootView.findViewById(R.id.mul_1_10_c);
        cell1_10c.setTypeface(impactFont);
        cell1_10c.setTextColor(Color.parseColor("#039c03"));
        cell1_10d = rootView.findViewById(R.id.mul_1_10_d);
        cell1_10d.setTypeface(impactFont);
        cell1_10d.setTextColor(Color.parseColor("#039c03"));
        cell1_10e = rootView.findViewById(R.id.mul_1_10_e);
        cell1_10e.setTypeface(impactFont);
        cell1_10e.setTextColor(Color.parseColor("#039c03"));

        // The returned view becomes the fragment's view; every field assigned above points into
        // it.
        return rootView;
    }
    @Override
    public void onInit(int status) {
        // Any status other than SUCCESS takes the failure branch below.
        if (status == TextToSpeech.SUCCESS) {
            // setLanguage returns a status code. Only the two codes checked next are treated as
            // unusable; any other result counts as success.
            int result = tts.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA ||
                    result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // On this path no button is enabled or disabled, so all ten keep their current
                // state and taps still reach speak.
                Log.e("TTS", "This Language is not supported");
            } else {
                // Only speakButton1 is enabled here; the other nine buttons are left in whatever
                // state they already have.
                speakButton1.setEnabled(true);
                // With QUEUE_FLUSH, this empty utterance replaces anything queued; no fact is
                // spoken at start-up.
                speak("");
            }
        } else {
            // Every button is disabled so that taps no longer reach speak, and each is given the
            // off drawable so the state is visible. The fields must already be set, because this
            // branch can run during the TextToSpeech constructor.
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
            // Uses the same "TTS" log tag as the language error above, so both failures appear
            // together in a filtered log.
            Log.e("TTS", "Initilization Failed!");
        }
    }
    @Override
    public void onDestroy() {
        // The null check covers the case where onDestroy() runs without onCreateView having created
        // the engine.
        if (tts != null) {
            // stop ends any utterance still playing, then shutdown releases the engine. Both come
            // before super.onDestroy().
            tts.stop();
            tts.shutdown();
        }
        // Runs after the engine is released, so the fragment's own teardown comes last.
        super.onDestroy();
    }
}
