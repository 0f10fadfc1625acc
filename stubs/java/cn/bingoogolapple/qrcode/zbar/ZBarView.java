// Stand-in for cn.bingoogolapple.qrcode.zbar.ZBarView (BGAQRCode library's ZBar scanner, not served by any
// registry): the camera scanner of QRCodeView; frames are decoded with ZXing instead of ZBar.
package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZBarView extends QRCodeView {

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
