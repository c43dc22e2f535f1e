/*
 * Cover styling: optional image and title and body text colors, each defaulting to null.
 */
package app.theme

public class CoverTheme(
  public val image: String? = null,
  public val titleTextColor: String? = null,
  public val bodyTextColor: String? = null,
)
