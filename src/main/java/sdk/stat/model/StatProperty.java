/*
 * Holds one property's name, type and value, all as strings.
 */
package sdk.stat.model;

public class StatProperty {
    public String name;

    public String type;

    public String value;
}
