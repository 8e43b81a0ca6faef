package ru.nordavan.taxi.support;

import org.json.simple.JSONObject;

/**
 * A UI theme: the style, the button drawables and the logo drawable per city id.
 */
public class PacketInfo {

    public int type;
    public int themeRes;
    public int normalButton;
    public int activeButton;
    public int buttonBackground;
    public int colorBase;
    public int colorAlt;
    public JSONObject data;

    public PacketInfo(int style, int button, int freeButton, JSONObject logoByCity) {
        // Fields share values: type and themeRes hold the style, and the button id also fills
        // buttonBackground and colorBase.
        type = themeRes = style;
        normalButton = buttonBackground = colorBase = button;
        // freeButton fills both activeButton and colorAlt.
        activeButton = colorAlt = freeButton;
        // The object is kept as given, with logos keyed by city id.
        data = logoByCity;
    }
}
