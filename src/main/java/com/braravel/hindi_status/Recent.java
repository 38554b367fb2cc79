/*
 * Fetches the list of recent images from the server and shows them three to a row. getdata posts
 * to the allrecent endpoint and expects a JSON array of objects, each with image and id. On
 * success it installs a new grid layout and an adapter2 over freshly built lists; a failure only
 * shows a toast. Pull to refresh calls getdata again.
 */
package com.braravel.hindi_status;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recent extends Fragment {

    RequestQueue queue;
    ArrayList<String> image1,id1;
    RecyclerView recyclerView;
    JSONArray jsonArray;
    JSONObject jsonObject;
    SwipeRefreshLayout swipe;
    LinearLayoutManager manager;
    TabLayout tab;
    int totalItems,scrollOutItems,currentItems;
    View view;
    /**
     * Built when the fragment object is constructed, from MyApplication's server base.
     */
    String url1=MyApplication.server() + "/hindi_quotes/allrecent.php";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_recent,container,false);

        recyclerView = view.findViewById(R.id.recy);
        // The tab strip lives in the host activity's layout, not in this fragment's view.
        tab = getActivity().findViewById(R.id.tab);
        manager = new LinearLayoutManager(getContext());
        queue = Volley.newRequestQueue(getContext());
        swipe = view.findViewById(R.id.swipe);

        getdata();

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getdata();
                // The spinner clears at once, not when the response arrives; the request keeps
                // running.
                swipe.setRefreshing(false);
            }
        });

        return view;
    }

    public void getdata()
    {
        // New lists on each call, so an earlier adapter keeps the lists it was given, and the grid
        // changes only when a response installs a new adapter.
        image1 = new ArrayList<>();
        id1 = new ArrayList<>();
        StringRequest request = new StringRequest(Request.Method.POST, url1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    jsonArray = new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        jsonObject = jsonArray.getJSONObject(i);
                        // Both lists grow in the same step, so image1 and id1 stay the same length
                        // with matching indexes, as adapter2 and Final expect.
                        image1.add(jsonObject.getString("image"));
                        id1.add(jsonObject.getString("id"));
                    }
                    GridLayoutManager manager = new GridLayoutManager(getContext(),3);
                    manager.setOrientation(RecyclerView.VERTICAL);
                    recyclerView.setLayoutManager(manager);
                    adapter2 adapter = new adapter2(Recent.this, image1,id1);
                    recyclerView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), "Check Internet Connection!!", Toast.LENGTH_SHORT).show();
            }
        });
        queue.add(request);
    }

}
