/*
 * Copies the route arguments from the fragment's Bundle into its fields. It fetches the
 * serialization service first, but the keys below are all read straight from the Bundle.
 */
package com.galravio.module_base.view.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ComponentViewFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ComponentViewFragment substitute = (ComponentViewFragment)target;
    // getArguments() must not be null here. A missing key gives null for columnId, replacing its
    // default, and 0 or false for the others.
    substitute.columnId = substitute.getArguments().getString("columnId");
    substitute.pageSize = substitute.getArguments().getInt("pageSize");
    substitute.isHaveFill = substitute.getArguments().getInt("isHaveFill");
    substitute.isHideListTitle = substitute.getArguments().getBoolean("isHideListTitle");
  }
}
