/*
 * Injects routing arguments into PlayBroadcast2Activity: inject casts the target to that activity
 * and copies the launching Intent's "dataString" string extra into its dataString field, after
 * fetching a SerializationService from ARouter.
 */
package com.fentato.module_broadcast;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PlayBroadcast2Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PlayBroadcast2Activity substitute = (PlayBroadcast2Activity)target;
    substitute.dataString = substitute.getIntent().getStringExtra("dataString");
  }
}
