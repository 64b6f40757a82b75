/*
 * Cleans text with Jsoup against a fixed allow-list, giving request bodies and parameters the same
 * treatment.
 */
package com.github.seltatec.xss;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Whitelist;

public class JsoupXssFormat implements XssFormat {
    /**
     * Turning pretty printing off keeps the cleaned text's layout instead of re-indenting it.
     */
    private final Document.OutputSettings outputSettings = new Document.OutputSettings().prettyPrint(false);
    /**
     * Allows basic text-formatting tags plus images, and strips all other markup.
     */
    private final Whitelist whitelist = Whitelist.basicWithImages();

    public JsoupXssFormat() {
        // Drops the rel value Jsoup would force onto links, keeping link attributes as sent.
        whitelist.removeEnforcedAttribute("a", "rel");
    }

    @Override
    public String inputStreamFormat(String data) {
        return Jsoup.clean(data, "", whitelist, outputSettings);
    }

    @Override
    public String parameterFormat(String data) {
        // Uses exactly the same cleaning as for body text.
        return Jsoup.clean(data, "", whitelist, outputSettings);
    }
}
