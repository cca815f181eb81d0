package eagleEyeBja;

/**
 * Posts to the tax authority's secured web service: the secured posts of HTTP_URL.Igicu.
 */
public class CommOBR extends HTTP_URL.Igicu {
}
