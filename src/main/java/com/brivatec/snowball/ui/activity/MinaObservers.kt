package com.brivatec.snowball.ui.activity

import androidx.lifecycle.Observer
import com.brivatec.snowball.mina.S2CResponseVO

// The main screen only keeps these socket events observed; the screens that show them
// (trajectory run, SOS, team) observe the same keys themselves.
class MinaUploadFinishObserver : Observer<S2CResponseVO> {
    override fun onChanged(t: S2CResponseVO?) {
    }
}

class MinaSosRecObserver : Observer<S2CResponseVO> {
    override fun onChanged(t: S2CResponseVO?) {
    }
}

class MinaShareRecInviteObserver : Observer<S2CResponseVO> {
    override fun onChanged(t: S2CResponseVO?) {
    }
}
