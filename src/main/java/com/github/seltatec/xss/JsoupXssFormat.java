package com.github.seltatec.xss;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Whitelist;

public class JsoupXssFormat implements XssFormat {
    /**
     * Pretty printing is off so cleaning adds no line breaks or indentation to the text.
     */
    private final Document.OutputSettings outputSettings = new Document.OutputSettings().prettyPrint(false);
    private final Whitelist whitelist = Whitelist.basicWithImages();

    public JsoupXssFormat() {
        // Allows style on every tag and drops the rel value Jsoup would force onto links, keeping
        // inline styles and link attributes as sent.
        whitelist.addAttributes(":all", "style");
        whitelist.removeEnforcedAttribute("a", "rel");
    }

    @Override
    public String inputStreamFormat(String data) {
        return Jsoup.clean(data, "", whitelist, outputSettings);
    }

    @Override
    public String parameterFormat(String data) {
        return Jsoup.clean(data, "", whitelist, outputSettings);
    }
}
