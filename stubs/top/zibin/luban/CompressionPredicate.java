// Stand-in for Luban (top.zibin:Luban 1.1.x), which no registry here serves. Written from the
// app's caller (app.idcard.ImageCompressor); only what it uses.
package top.zibin.luban;

/**
 * Decides per path whether Luban may compress that file.
 */
public interface CompressionPredicate {
    /** @return true to compress the file at path, false to hand it back as it is. */
    boolean apply(String path);
}
