/*
 * Holds a campaign code, together with source and campaign fields that this class never assigns,
 * and turns the code into an event key.
 */
package com.syverex.SmoreApp.data;

public class AdCampaign
{
    private final String source = null;
    private final String campaign = null;
    private String code;

    public AdCampaign()
    {
    }

    public AdCampaign(String code)
    {
        this.code = code;
    }

    @Override
    public String toString()
    {
        return "AdCampaign{" +
               "code='" + code + '\'' +
               ", source='" + source + '\'' +
               ", campaign='" + campaign + '\'' +
               '}';
    }

    /**
     * Example: prefix "ad" and code "Spring-Sale 2!" give "ad_Spring-Sale 2!", then
     * "ad_Spring_Sale 2!", then "ad_spring_sale2". An empty prefix adds no underscore, a null code
     * becomes the text "null", and keys are cut to 32 characters.
     */
    public String getFirebaseEventKey(String prefix)
    {
        if (prefix.length() > 0)
        {
            prefix += "_";
        }
        String key = prefix + code;
        key = key.replace("-", "_").replaceAll("[^a-zA-Z0-9_]*", "").toLowerCase();
        if (key.length() > 32)
        {
            key = key.substring(0, 32);
        }
        return key;
    }

    public String getCode()
    {
        return code;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public String getCampaign()
    {
        return campaign;
    }

    public String getSource()
    {
        return source;
    }
}
