package picture;

import java.io.Serializable;

/**
 * The pictures a preview screen shows; handed on as that screen's parameter.
 */
public class PictureInfo implements Serializable {
}
