/*
 * Injector that fills the fragment's isHaveFill field.
 */
package com.galravio.module_base.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BroadcastListFragment$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BroadcastListFragment substitute = (BroadcastListFragment)target;
    // Reads the int "isHaveFill" from the fragment's arguments bundle, so the fragment needs
    // arguments set.
    substitute.isHaveFill = substitute.getArguments().getInt("isHaveFill");
  }
}
