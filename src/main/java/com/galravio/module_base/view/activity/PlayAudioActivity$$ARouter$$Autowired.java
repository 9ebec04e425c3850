/*
 * Fills a PlayAudioActivity's fields from its launch intent in inject. resourceId takes the
 * "resourceId" string extra, which is null when that extra is absent. type takes the "type" int
 * extra and keeps its current value when that extra is missing.
 */
package com.galravio.module_base.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PlayAudioActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PlayAudioActivity substitute = (PlayAudioActivity)target;
    substitute.resourceId = substitute.getIntent().getStringExtra("resourceId");
	substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
