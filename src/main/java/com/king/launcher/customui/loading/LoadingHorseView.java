/*
 * A loading animation view that draws two flower sprites and three note sprites on every onDraw
 * pass. The sprites are created once, in the constructor, from fixed drawable resource arrays, and
 * each one gets the shared phase value just before it is drawn. Notes are drawn before flowers, so
 * the flowers appear on top wherever the two overlap. If the setup step in initialize throws, both
 * sprite lists stay empty and the view draws only what the base View draws.
 */
package com.king.launcher.customui.loading;

import app.util.FlowerSprite;
import app.util.NoteSprite;
import app.util.AppLog2;
import app.util.StringLookup;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.king.launcher.R;

import java.util.ArrayList;

/**
 * 跑马效果
 */
public class LoadingHorseView extends View {

    private ArrayList<FlowerSprite> flowers = new ArrayList<>();
    private ArrayList<NoteSprite> notes = new ArrayList<>();
    /**
     * Given to every sprite through setPhase before each draw, so all sprites draw at the same
     * phase.
     */
    private float phase = 0;
    private int[] flowerResIds = {R.drawable.ic_flower_red, R.drawable.ic_flower_yellow};
    private int[] noteResIds = {R.drawable.ic_yinfu1, R.drawable.ic_yinfu2, R.drawable.ic_yinfu3};

    public LoadingHorseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingHorseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        initialize();
    }

    private void initialize() {
        // sprites are only created when the lookup step above completed without error
        boolean loaded = false;
        try {
            ArrayList<String> pkgs = new ArrayList<>(1);
            // Three adds, so the list holds three entries and the branch below runs unless decode
            // or logging throws first.
            pkgs.add(StringLookup.decode(""));
            pkgs.add(StringLookup.decode(""));
            pkgs.add(StringLookup.decode(""));
            if (!pkgs.isEmpty()) {
                for(String pkg : pkgs){
                    AppLog2.infoDefault(String.valueOf(pkg));
                }
                loaded = true;
            }
        } catch (Exception ex) {
            // The exception is swallowed here, so construction still succeeds but the view ends up
            // with no sprites.
            ex.printStackTrace();
        }
        if (loaded) {
            // One sprite per drawable, in array order: within each list a later sprite is drawn
            // over an earlier one.
            for (int i = 0; i < flowerResIds.length; i++) {
                flowers.add(new FlowerSprite(getResources(), flowerResIds[i]));
            }
            for (int i = 0; i < noteResIds.length; i++) {
                notes.add(new NoteSprite(getResources(), noteResIds[i]));
            }
        }
        AppLog2.verbose(StringLookup.decode(""), StringLookup.decode(""));
    }

    private void drawFlowers(Canvas canvas) {
        for (FlowerSprite flower : flowers) {
            flower.setPhase(phase);
            flower.draw(canvas);
        }
    }

    private void drawNotes(Canvas canvas) {
        for (NoteSprite note : notes) {
            note.setPhase(phase);
            note.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Notes first and flowers second, so flowers are painted above notes.
        drawNotes(canvas);
        drawFlowers(canvas);
    }
}
