/*
 * Copies the "eventId" string extra from the intent that started the activity into its public
 * eventId field; inject receives that activity as a plain Object and casts it before reading.
 */
package com.galravio.module_event;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EventData2Activity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EventData2Activity substitute = (EventData2Activity)target;
    substitute.eventId = substitute.getIntent().getStringExtra("eventId");
  }
}
