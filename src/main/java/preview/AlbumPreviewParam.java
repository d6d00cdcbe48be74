/*
 * Plain public fields, set once by the constructor. Because it is Serializable through
 * PictureInfo, it can be passed as a screen parameter, and then every field, including the albums
 * list, must serialize as well.
 */
package preview;

import com.app.model.protocol.bean.Album;

import java.util.ArrayList;

import picture.PictureInfo;

/**
 * What the album preview opens with: whose pictures, from where, which one first, and the
 * pictures (avatar first, then the albums). The preview screen (openPicturePreview) takes it as its
 * PictureInfo.
 */
public class AlbumPreviewParam extends PictureInfo {
    public int userId;
    public String from;
    public int position;
    public ArrayList<Album> albums;
    public int ringStatus;
    public int sex;

    public AlbumPreviewParam(int userId, String from, int position, ArrayList<Album> albums, int ringStatus, int sex) {
        this.userId = userId;
        this.from = from;
        this.position = position;
        this.albums = albums;
        this.ringStatus = ringStatus;
        this.sex = sex;
    }
}
