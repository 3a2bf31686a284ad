/*
 * Loads every texture, region, animation, sound and font into static fields that the rest of the
 * game reads directly, and keeps the high score in platform preferences. load() must run before
 * any field or the high-score methods are used, because prefs and all assets are null until then.
 * dispose() releases the five textures, four sounds and three fonts; after it the static regions
 * still point at freed textures. Nearly every region is flipped vertically and the fonts get a
 * negative y scale, so they draw upright in the game's y-down coordinates, where FlyMan rises with
 * negative velocity.
 */
package de.cyvirio.fm2helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

@SuppressWarnings("WeakerAccess")
public class AssetLoader {
	/**
	 * Source textures; each region below is a pixel rectangle (x, y, width, height) cut from one
	 * of these, so a texture must stay alive while its regions are drawn.
	 */
	public static Texture logoTexture, texture, backgroundTexture,
			highscoreTexture, medalTexture;

	public static TextureRegion logo, bg, highScoreSign, cloud, flyManUp,
			flyMan, flyManDown, star, grass, birdUp, bird, birdDown, tapStart,
			twinkle1, twinkle2, twinkle3, ready, playButtonUp, scoreboard,
			playButtonDown, fm2Logo, gameOver, highScore, gravestone,
			bronzeMedal, silverMedal, platinMedal, goldMedal, diamondMedal,
			noMedal, retry, noStar;
	/**
	 * Each animation is built in load() from three regions of the main sheet.
	 */
	public static Animation<TextureRegion> flyManAnimation, birdAnimation, twinkleAnimation;
	public static Sound dead, flap, coin, fall;

	public static BitmapFont font, shadow, whiteFont;
	/**
	 * Preferences store named "FlyMan2", holding only the "highScore" integer here.
	 */
	public static Preferences prefs;

	public static void load() {

		logoTexture = new Texture(Gdx.files.internal("data/logo.png"));
		// Linear filtering smooths the logo when scaled, while the sprite sheets below use
		// nearest-neighbour filtering to keep hard pixel edges.
		logoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		logo = new TextureRegion(logoTexture, 0, 0, 512, 128);

		backgroundTexture = new Texture(
				Gdx.files.internal("data/backgroundtexture.png"));
		backgroundTexture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		bg = new TextureRegion(backgroundTexture, 0, 0, 272, 86);
		// Vertical flip; logo is the only region in this method left unflipped.
		bg.flip(false, true);

		highscoreTexture = new Texture(Gdx.files.internal("data/highscore.png"));
		highscoreTexture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		highScoreSign = new TextureRegion(highscoreTexture, 0, 0, 90, 90);
		highScoreSign.flip(false, true);

		medalTexture = new Texture(Gdx.files.internal("data/medals.png"));
		medalTexture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		// Medals are 24x25 cells in one row, so each x offset is 24 times its index: none 0,
		// bronze 24, silver 48, gold 72, platin 96, diamond 120.
		noMedal = new TextureRegion(medalTexture, 0, 0, 24, 25);
		noMedal.flip(false, true);
		bronzeMedal = new TextureRegion(medalTexture, 24, 0, 24, 25);
		bronzeMedal.flip(false, true);
		silverMedal = new TextureRegion(medalTexture, 48, 0, 24, 25);
		silverMedal.flip(false, true);
		goldMedal = new TextureRegion(medalTexture, 72, 0, 24, 25);
		goldMedal.flip(false, true);
		platinMedal = new TextureRegion(medalTexture, 96, 0, 24, 25);
		platinMedal.flip(false, true);
		diamondMedal = new TextureRegion(medalTexture, 120, 0, 24, 25);
		diamondMedal.flip(false, true);

		texture = new Texture(Gdx.files.internal("data/textureflyman.png"));
		texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		tapStart = new TextureRegion(texture, 59, 82, 57, 47);
		tapStart.flip(false, true);

		twinkle1 = new TextureRegion(texture, 163, 56, 7, 7);
		twinkle2 = new TextureRegion(texture, 170, 56, 7, 7);
		twinkle3 = new TextureRegion(texture, 177, 56, 7, 7);
		twinkle1.flip(false, true);
		twinkle2.flip(false, true);
		twinkle3.flip(false, true);
		TextureRegion[] twinkle = { twinkle1, twinkle2, twinkle3 };
		// Three frames of 0.15 s; NORMAL plays once and then holds the last frame, so one twinkle
		// lasts 0.45 s.
		twinkleAnimation = new Animation<TextureRegion>(0.15f, twinkle);
		twinkleAnimation.setPlayMode(PlayMode.NORMAL);

		playButtonUp = new TextureRegion(texture, 0, 83, 29, 16);
		playButtonDown = new TextureRegion(texture, 29, 83, 29, 16);
		playButtonUp.flip(false, true);
		playButtonDown.flip(false, true);

		ready = new TextureRegion(texture, 120, 145, 65, 15);
		ready.flip(false, true);

		retry = new TextureRegion(texture, 58, 109, 35, 9);
		retry.flip(false, true);

		gameOver = new TextureRegion(texture, 120, 129, 65, 15);
		gameOver.flip(false, true);

		scoreboard = new TextureRegion(texture, 118, 82, 97, 45);
		scoreboard.flip(false, true);

		star = new TextureRegion(texture, 152, 70, 10, 10);
		star.flip(false, true);
		noStar = new TextureRegion(texture, 165, 70, 10, 10);
		noStar.flip(false, true);

		highScore = new TextureRegion(texture, 58, 100, 50, 9);
		highScore.flip(false, true);

		fm2Logo = new TextureRegion(texture, 0, 55, 157, 24);
		fm2Logo.flip(false, true);

		grass = new TextureRegion(texture, 0, 44, 220, 11);
		grass.flip(false, true);

		flyManDown = new TextureRegion(texture, 136, 0, 17, 44);
		flyManDown.flip(false, true);
		flyMan = new TextureRegion(texture, 154, 0, 17, 44);
		flyMan.flip(false, true);
		flyManUp = new TextureRegion(texture, 172, 0, 17, 44);
		flyManUp.flip(false, true);
		TextureRegion[] flyMans = { flyManDown, flyMan, flyManUp };
		flyManAnimation = new Animation<TextureRegion>(0.06f, flyMans);
		// LOOP_PINGPONG plays frames 0, 1, 2, 1 and repeats, so one flap cycle is 4 × 0.06 = 0.24
		// s.
		flyManAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);

		birdDown = new TextureRegion(texture, 0, 131, 38, 30);
		birdDown.flip(false, true);
		bird = new TextureRegion(texture, 38, 131, 38, 30);
		bird.flip(false, true);
		birdUp = new TextureRegion(texture, 76, 131, 38, 30);
		birdUp.flip(false, true);
		TextureRegion[] birds = { birdDown, bird, birdUp };
		birdAnimation = new Animation<TextureRegion>(0.08f, birds);
		// Same ping-pong cycle as the flyman but slower: 4 × 0.08 = 0.32 s per wing beat.
		birdAnimation.setPlayMode(PlayMode.LOOP_PINGPONG);

		cloud = new TextureRegion(texture, 0, 162, 220, 7);
		cloud.flip(false, true);

		gravestone = new TextureRegion(texture, 191, 0, 28, 30);
		gravestone.flip(false, true);

		// Each sound is loaded whole into memory; FlyMan plays flap and ScrollHandler plays coin.
		dead = Gdx.audio.newSound(Gdx.files.internal("data/dead.wav"));
		flap = Gdx.audio.newSound(Gdx.files.internal("data/flap.wav"));
		coin = Gdx.audio.newSound(Gdx.files.internal("data/coin.wav"));
		fall = Gdx.audio.newSound(Gdx.files.internal("data/fall.wav"));

		font = new BitmapFont(Gdx.files.internal("data/whitetext.fnt"));
		// Glyph scale is stored per font's data, which is why whiteFont loads the same .fnt as a
		// second instance at 0.10 instead of sharing this one at 0.25.
		font.getData().setScale(.25f, -.25f);
		whiteFont = new BitmapFont(Gdx.files.internal("data/whitetext.fnt"));
		whiteFont.getData().setScale(.10f, -.10f);
		shadow = new BitmapFont(Gdx.files.internal("data/shadow.fnt"));
		shadow.getData().setScale(.25f, -.25f);

		// Opens the named store; values are cached in memory and written out only on flush().
		prefs = Gdx.app.getPreferences("FlyMan2");

		// First-run seed for the stored score; this put is not flushed here and is persisted by
		// the next flush, such as in setHighScore.
		if (!prefs.contains("highScore")) {
			prefs.putInteger("highScore", 0);
		}
	}

	/**
	 * Overwrites unconditionally, so callers must compare against getHighScore first; flush writes
	 * it out right away.
	 */
	public static void setHighScore(int val) {
		prefs.putInteger("highScore", val);
		prefs.flush();
	}

	/**
	 * Reads the in-memory preferences, so it is cheap enough for the per-frame calls in
	 * ScrollHandler.
	 */
	public static int getHighScore() {
		return prefs.getInteger("highScore");
	}

	/**
	 * Only textures, sounds and fonts own native resources; regions and animations just reference
	 * textures and need no disposal.
	 */
	public static void dispose() {
		logoTexture.dispose();
		backgroundTexture.dispose();
		highscoreTexture.dispose();
		medalTexture.dispose();
		texture.dispose();
		// Disposing Audio
		dead.dispose();
		flap.dispose();
		coin.dispose();
		fall.dispose();
		font.dispose();
		whiteFont.dispose();
		shadow.dispose();

	}

}
