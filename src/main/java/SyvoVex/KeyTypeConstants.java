package SyvoVex;

/**
 * Integer codes for key kinds; KeyParameters starts with TYPE_PUBLIC as its keyType.
 */
public class KeyTypeConstants
{
    public static final int TYPE_PUBLIC = 1;
    public static final int TYPE_PRIVATE = 2;
    public static final int TYPE_SECRET = 3;
}
